/*
 * Keeps a shared registry of named Jama matrices that a text command language creates, changes and
 * draws on the plot. A line reaches ExecuteOnMatrix. If its first word names a registered matrix,
 * ParseCommand checks the operation word against a static table of minimum argument counts and
 * dispatches to an instance method. Otherwise ParseGeneralCommand handles lines that start with
 * the matrix keyword, such as create, delete, list or the multi-matrix operations. Each operation
 * either changes the receiving matrix in place or, when a result name is given, builds a new
 * GraphMatrix and registers it through AddMatVariable. Failures are reported through
 * PlotGraph.SetError and checked with HasTopError or LookForErrorJep, and PaintMatrixes draws the
 * registered matrices as grids with optional highlights and cut bars.
 */
package unnamed;

import Jama.Matrix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Each instance pairs one Jama Matrix with a name, a drawing position and display settings; the
 * static members hold the registry and command table shared by all instances.
 */
public class GraphMatrix extends PlotGraph {
	/**
	 * Type tag returned by GetType for this kind of graph object.
	 */
	public static final String TYPEGRAPH = "MatrixGraph";
	/**
	 * Operation words accepted after a matrix name. ParseCommand looks each one up in
	 * m_mat_graoperations with a case-sensitive containsKey, so a word must match these lower-case
	 * strings before the equalsIgnoreCase branch tests are reached.
	 */
	private static final String DECI_OP = "deci", FRAC_OP = "frac",ON_OP = "on", OFF_OP = "off", TRACE_OP = "trace",FILL_OP = "fill";
	private static final String PLUS_OP = "plus", LESS_OP = "less",MUL_OP = "mul", KMUL_OP="kmat", TRAN_OP = "trans",
	INVER_OP = "inver",GET_OP = "get",DET_OP = "det",RANGE_OP = "rank",SET_OP = "set",KROW_OP = "krow",PIVOTE_OP = "pivote";
	private static final String RSWAP_OP = "swap",MAKEZERO_OP = "zero",OROW_OP = "op",COOR_OP = "coor",
	SOLVE_OP = "solve",PRINT_OP = "info",MATRIX_OP = "matrix",FONT_OP = "font",MARK_OP = "mark";
	private static final String MINOR_OP = "minor",COFACTOR_OP = "cofac",DIM_OP = "dim",DIVIDE_OP = "div",MULTIPLY_OP = "multi",COPY_OP = "copy";
	private static final String BACKCOLOR_OP="bcolor",GO_OP="go",ICUT_OP="icut",JCUT_OP="jcut",SUBMATRIX_OP="submatrix";
	private static final String JOINLETF_OP="joinleft",JOINUNDER_OP="joinunder",L_OP = "l",U_OP = "u";
	/**
	 * Maps each operation word to an Operation that holds the count of tokens that must follow it;
	 * LoadGraOperations fills it once and every instance reads it.
	 */
	private static Hashtable m_mat_graoperations = new Hashtable();
	/**
	 * Registry of matrices keyed by macro-expanded name. AddReference can map several names to the
	 * same GraphMatrix object, and every static helper reads or changes this one table.
	 */
	private static Hashtable m_vars_matrix = new Hashtable();
	/**
	 * Set once LoadGraOperations has filled the table, so that later constructors skip the refill.
	 */
	private static boolean m_ope_loaded = false;
	/**
	 * When true, values are shown as QnFraction text wherever it can convert them: in
	 * row-operation messages, in GetExpression and in painting. The 'frac' and 'deci' commands
	 * toggle it.
	 */
	private boolean m_show_fac=true;
	/**
	 * Stays null until Create, Fill or an operation assigns it; GetEmptyMatrix and the create
	 * command rely on that null to detect a failed build.
	 */
	private Matrix m_matrix;
	private String m_name="A";
	/**
	 * World coordinates of the grid's top-left cell, converted to pixels by GetDx and GetDy when
	 * painting; SetCoor changes them, and AddMatVariable carries them over to a matrix that
	 * replaces this one.
	 */
	private double m_x=-2,m_y=2;
	private boolean m_visible=true;
	private int m_font_size=10;
	/**
	 * Colours for cell text, the marked element, the marked row, the framed backdrop and the
	 * marked column.
	 */
	private Color m_font_color=Color.black,m_mark_rcolor=new Color(0xff7a92fe),m_mark_ecolor=Color.green,m_mback_color=Color.black,m_mark_ccolor=Color.yellow;
	private String m_fontname="Dialog";
	/**
	 * Mark positions are stored 0-based, because the setters subtract one. m_icut and m_jcut keep
	 * the evaluated number as given and are compared directly with the 0-based loop indices in
	 * PaintMatrix.
	 */
	private int m_mark_row=0,m_mark_col=0,m_mark_erow=0,m_mark_ecol=0,m_jcut=0,m_icut=0;
	/**
	 * m_trace decides whether row operations print their description with StrOutln. A message
	 * variable passed to them still receives the text either way.
	 */
	private boolean m_icut_visible=false,m_jcut_visible=false,m_mark_visible=false,m_trace=true;
	private Color m_icut_color=Color.red,m_jcut_color=Color.red;
	/**
	 * Deletes only the registry entry under the expanded name; another name created by
	 * AddReference for the same object keeps it registered.
	 */
	public static void RemoveMatrix(final String matname)
	{
		final String ident=PlotGraph.RMacros(matname);
		if (m_vars_matrix.containsKey(ident)==false)
		{
			PlotGraph.SetError("Matrix not found :"+ident);
			return;
		}
		m_vars_matrix.remove(ident);
	}
	/**
	 * Looks up aname, with GetTheMatrix reporting a missing name, and has it register a deep copy
	 * under bname through EqualMatrix.
	 */
	public static void CopyMatrix(final String aname,final String bname)
	{
		GraphMatrix gmat;
		gmat=GetTheMatrix(aname);
		if (gmat==null) return;
		gmat.EqualMatrix(bname);
	}
	/**
	 * Sums a comma-separated list into var. The first matrix is copied into var, then each later
	 * one is added in place to that copy, so the source matrices stay unchanged: 'A,B,C' with var
	 * S leaves S=A+B+C. A list with fewer than two names does nothing.
	 */
	public static void XPlus(final String optional_list,final String var)
	{
	/*parsea la lista de matrices de la siguiente forma:
	 * 1- La segunda matriz en adelante son sumadas a la primera, el resultado se guarda en memoria, en var, si se dio un nombre
	 * 2- se realiza la suma
	 * */
		final String olist=PlotGraph.RMacros(optional_list);
		final StringTokenizer tk = new StringTokenizer(olist, ",");
		if (tk.countTokens()<2)
			return;
		final String name="";
		String expcommand=null;
		GraphMatrix gm=null;
		String case_mat;
		case_mat=tk.nextToken().trim();
		if (IsMatrix(case_mat)==false)
		{
			PlotGraph.SetError("Matrix error, the matriz was not found:"+case_mat);
			return;
		}
		// Copying first gives a fresh accumulator, so the in-place additions below do not touch
		// the first matrix in the list.
		CopyMatrix(case_mat, var);
		gm=GetTheMatrix(var);
		// Stop if the copy or the lookup set an error, since gm cannot be used then.
		if (PlotGraph.HasTopError())
			return;
		while(tk.hasMoreTokens())
		{
			case_mat=tk.nextToken().trim();
			if (IsMatrix(case_mat)==false)
			{
				PlotGraph.SetError("Matrix error, the matriz was not found:"+case_mat);
				return;
			}
			// Passing the empty name makes Plus add in place into the accumulator. A size mismatch
			// is reported there and ends the loop through HasTopError.
			gm.Plus(case_mat,name);
			if (PlotGraph.HasTopError())
				return;
		}
	}
	/**
	 * Adds the named matrix element by element. With a blank var the receiver changes through
	 * plusEquals; otherwise a new GraphMatrix named var receives the sum and the receiver is left
	 * as it was. Jama throws on differing sizes, and that is turned into a SetError.
	 */
	public void Plus(final String optional_levar,final String var)
	{
		//se suma la matriz optional_levar a M, el
		//resultado se guarda en var
		GraphMatrix gmat;
		gmat=GetTheMatrix(optional_levar);
		if (gmat==null) return;
		if (var.trim().length()==0)
		{
			try{
			m_matrix.plusEquals(gmat.m_matrix);
			}
			catch(Exception e)
			{
				PlotGraph.SetError(e.toString());
				return;
			}
			return;
		}
		final GraphMatrix ngmat=new GraphMatrix(var);
		try{
			ngmat.m_matrix=m_matrix.plus(gmat.m_matrix);
			}
			catch(Exception e)
			{
				PlotGraph.SetError(e.toString());
				return;
			}
			AddMatVariable(ngmat);
	}
	/**
	 * Takes U from Jama's pivoted LU decomposition. Because rows are permuted, L times U equals
	 * the row-reordered matrix, which can differ from the matrix itself. With a blank name the
	 * receiver is replaced by U.
	 */
	public void GetMatrixU(final String var_name)
	{
		try {
		if (var_name.trim().length()==0)
		{
			m_matrix=m_matrix.lu().getU();
			return;
		}
		final GraphMatrix gm=new GraphMatrix(var_name);
		gm.m_matrix=m_matrix.lu().getU();
		AddMatVariable(gm);
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Builds the text for the list command. Each entry shows its name and size, such as 'A(2 x
	 * 2)=', followed by its GetExpression rows. Hashtable enumeration order is unspecified, and an
	 * aliased matrix appears once for each of its names.
	 */
	public static String MatrixList()
	{
		if (m_vars_matrix.size()==0)
			return "No Matrixes\n";
		String list="";
		final Enumeration e=m_vars_matrix.keys();
		list="\n====== LIST OF MATRIXES =======\n";
		final String meme="";
		GraphMatrix gmat;
		while (e.hasMoreElements())
		{
			final String matname=(String)e.nextElement();
			gmat=(GraphMatrix)m_vars_matrix.get(matname);
			final String sdimen="("+gmat.m_matrix.getRowDimension()+" x "+gmat.m_matrix.getColumnDimension()+")";
			list+="\n"+matname+sdimen+"="+gmat.GetExpression()+"\n";
		}
		list+="===============================\n";
		return list;
	}
	/**
	 * Registers dest as a second name for the very same GraphMatrix object, not a copy, so later
	 * changes through either name show under both. Returns false without changes when orig is
	 * blank, is not a registered matrix, or CanUseVariableLikeType rejects dest for type 5.
	 */
	public static boolean AddReference(final String orig,final String dest)
	{
		//hace que un dest sea igual a orig;
		String aorig="";
		if (orig.trim().length()==0)
			return false;
		aorig=PlotGraph.RMacros(orig.trim());
		String adest="";
		adest=PlotGraph.RMacros(dest);
		if (IsMatrix(aorig)==false)
			return false;
		if (PlotGraph.CanUseVariableLikeType(5, adest)==false)
			return false;
		//crea el alias
		m_vars_matrix.put(adest, (GraphMatrix)m_vars_matrix.get(aorig));
		return true;
	}
	/**
	 * Evaluates both expressions and truncates them with an int cast, so 2.9 rows becomes 2. A
	 * result of zero or below is rejected and m_matrix is left as it was; an accepted size gives a
	 * zero-filled Jama matrix.
	 */
	public void Create(final String srows,final String scolumns)
	{
		//Crea una matriz vacia con las dimensiones dadas
		int fil_d;
		fil_d=(int)PlotGraph.Eval(srows);
		if (LookForErrorJep())
			return;
		int col_d;
		col_d=(int)PlotGraph.Eval(scolumns);
		if (LookForErrorJep())
			return;
		if (fil_d<=0 || col_d<=0)
		{
			PlotGraph.SetError("Matrix error dimention:("+srows+","+scolumns+")");
			return;
		}
		try {
		m_matrix=new Matrix(fil_d,col_d);
		}
		catch(Exception e) {
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	public double GetRowDime()
	{
		return m_matrix.getRowDimension();
	}
	/**
	 * Shows the row count as a notice when varname is blank; otherwise stores it in that variable.
	 */
	public void GetRowDime(final String varname)
	{
		if (varname.trim().length()==0)
		{
			PlotGraph.SetNotice("Matrix "+m_name+" i dimention="+GetRowDime());
			return;
		}
		PlotGraph.SetVariable(varname,GetRowDime());
	}
	public double GetColDime()
	{
		return m_matrix.getColumnDimension();
	}
	/**
	 * Same as GetRowDime(String), for the column count.
	 */
	public void GetColDime(final String varname)
	{
		if (varname.trim().length()==0)
		{
			PlotGraph.SetNotice("Matrix "+m_name+" j dimention="+GetColDime());
			return;
		}
		PlotGraph.SetVariable(varname,GetColDime());
	}
	public String GetName()
	{
		return m_name;
	}
	/**
	 * Builds a new matrix from bracketed row text. Splitting on '[' and ']' gives one token per
	 * row, and splitting a row on ',' gives its cells, each evaluated by PlotGraph.Eval.
	 */
	public void Fill(final String expressions)
	{
		//esta funcion llena la matriz con los valores de la expresion
		//la expresion puede contener numeros y variables numericas
		//por ejemplo [x*2,sen(5),z][4,2*cos(w),6]
		final String exp=PlotGraph.RMacros(expressions);
		String scol="";
		double value=0;
		int i,j;
		final StringTokenizer st=new StringTokenizer(exp,"[]");
		// Every token between brackets counts as a row, so rows must follow each other with no
		// text between them.
		final int rows= st.countTokens();
		int cols_anterior=0;
		if (rows==0)
		{
			PlotGraph.SetError("Matrix: Create command error,no rows:"+m_name);
			return;
		}
		i=0;
		j=0;
		while (st.hasMoreTokens()==true) {
			scol=st.nextToken();
			StringTokenizer st_col=new StringTokenizer(scol,",");
			final int cols=st_col.countTokens();
			if (cols==0)
			{
				PlotGraph.SetError("Matrix: Create command error, no colmns:"+m_name);
				return;
			}
			// Only the first row reaches this with i and j both zero, so the matrix is sized from
			// the row count and the first row's cell count.
			if (i==0 && j==0 )
			{
				try{
				m_matrix=new Matrix(rows,cols);
				}
				catch(Exception e) {
					PlotGraph.SetError(e.toString());
					return;
				}
			}
			// Each later row must have as many cells as the row before it. On a mismatch such as
			// '[1,2][3]', the partly filled matrix is replaced by an all-zero one of the same size
			// and an error is set.
			if (cols_anterior!=cols && i!=0 )
			{
				PlotGraph.SetError("Matrix: Create command error, inconsistent column numbers:"+m_name);
				m_matrix=new Matrix(m_matrix.getRowDimension(),m_matrix.getColumnDimension());
				return;
			}
			cols_anterior=cols;
			String var="";
			j=0;
			while (st_col.hasMoreTokens()==true) {
				var=st_col.nextToken();
				value=PlotGraph.Eval(var);
				if (LookForErrorJep())
					return;
				try {
				// j++ moves along the row; Jama's bounds check catches a cell beyond the first
				// row's width.
				m_matrix.set(i,j++,value);
				}
				catch(Exception e) {
					PlotGraph.SetError(e.toString());
					return;
				}
			}
			i++;
		}
	}
	/**
	 * Reads element (fil, col) given 1-based, so 'get 2 3' reads m_matrix.get(1,2). An index
	 * outside the matrix makes Jama throw, which is reported before any variable is touched. A
	 * blank varname also shows the value as a notice.
	 */
	public void GetElement(final String fil,final String col,final String varname)
	{
		double value=0;
		int irow=(int)PlotGraph.Eval(fil);
		if (LookForErrorJep()) return;
		irow--;
		int jcol=(int)PlotGraph.Eval(col);
		if (LookForErrorJep()) return;
		jcol--;
		try {
		value=m_matrix.get(irow, jcol);
		}
		catch(Exception e) {PlotGraph.SetError(e.toString());return;}

		if (varname.trim().length()==0)
		{
			PlotGraph.SetNotice(m_name+"("+(irow+1)+","+(jcol+1)+")="+PlotGraph.GetLabelNumFormat(value));
		}
		PlotGraph.SetVariable(varname, value);
	}
	public void SetMarkElementColor(String ecolor)
	{
		// Red is passed to GetTheColor as the second argument, as in the row and column colour
		// setters below.
		m_mark_ecolor=PlotGraph.GetTheColor(ecolor, Color.red);
	}
	public void SetMarkRowColor(String idcolor)
	{
		m_mark_rcolor=PlotGraph.GetTheColor(idcolor, Color.red);
	}
	public void SetMarkColColor(String ecolor)
	{
		m_mark_ccolor=PlotGraph.GetTheColor(ecolor, Color.red);
	}
    public void SetMarkVisible(boolean visible)
    {
    	m_mark_visible=visible;
    }
    public void SetVisible(boolean visible)
    {
    	m_visible=visible;
    }
	/**
	 * Scales row src, given 1-based, by k in place: row [2,4] with k = 0.5 becomes [1,2]. The
	 * description 'Matrix A: Row Operation(F2= k*F2)' shows k as QnFraction text when m_show_fac
	 * is on and conversion works. It is printed when tracing is on and stored in var when a name
	 * is given.
	 */
	public void kMulRow(final String src,final String ki,final String var)
	{
		final int l=(int)PlotGraph.Eval(src)-1;
		if (LookForErrorJep())
			return;
		final double k=PlotGraph.Eval(ki);
		if (LookForErrorJep())
			return;
		try{
		// An out-of-range row makes Jama throw on the first get, before anything is written.
		for(int j=0;j<m_matrix.getColumnDimension();j++)
		{
			m_matrix.set(l,j,k*m_matrix.get(l, j));
		}
		String op_text=null;
		String mes=null;
		if (m_show_fac)
		{
			final QnFraction fac=new QnFraction(k);
			if (fac.IsConverted())
				op_text=fac.GetFraction();
			else
				op_text=PlotGraph.GetLabelNumFormat(k);
		}
		else
			op_text=PlotGraph.GetLabelNumFormat(k);
		mes="Matrix "+m_name+": Row Operation(F"+(l+1)+"= "+op_text+"*F"+(l+1)+")";
		if (m_trace)
			PlotGraph.StrOutln(mes);
		if (var.trim().length()==0) return;
		PlotGraph.AddStrVar(var, mes);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	/**
	 * Fills the shared command table with each operation word and the count of tokens that must
	 * follow it; ParseCommand rejects a command that supplies fewer. Optional trailing names are
	 * not counted, so 'plus' requires 1 token but can take 2.
	 */
	private static void LoadGraOperations()
	{
		if (m_ope_loaded)
			return;
		final String s=new String();
		String command=s;
		Operation ope;
		command=MATRIX_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=FRAC_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=DECI_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=ON_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=OFF_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=TRACE_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=FILL_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=PLUS_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=LESS_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=MUL_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=KMUL_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=U_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=L_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=TRAN_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=INVER_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=GET_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=SET_OP;
		ope=new Operation(command,3);
		m_mat_graoperations.put(command, ope);
		command=DET_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=RANGE_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=PIVOTE_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=KROW_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=RSWAP_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=MAKEZERO_OP;
		ope=new Operation(command,3);
		m_mat_graoperations.put(command, ope);
		command=OROW_OP;
		ope=new Operation(command,3);
		m_mat_graoperations.put(command, ope);
		command=COOR_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=SOLVE_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=PRINT_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=SUBMATRIX_OP;
		ope=new Operation(command,4);
		m_mat_graoperations.put(command, ope);
		command=JOINLETF_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=JOINUNDER_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=FONT_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=MARK_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=MINOR_OP;
		ope=new Operation(command,2);
		m_mat_graoperations.put(command, ope);
		command=DIVIDE_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=MULTIPLY_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=COPY_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=BACKCOLOR_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=GO_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=ICUT_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=JCUT_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		command=COFACTOR_OP;
		ope=new Operation(command,0);
		m_mat_graoperations.put(command, ope);
		command=DIM_OP;
		ope=new Operation(command,1);
		m_mat_graoperations.put(command, ope);
		m_ope_loaded=true;
	}

	/**
	 * Draws every registry entry in turn, and PaintMatrix skips hidden ones. A matrix registered
	 * under two names is painted twice at the same position.
	 */
	public static void PaintMatrixes(final Graphics g)
	{
		String var;
		GraphMatrix m;
		final Enumeration e=m_vars_matrix.keys();
		String expcommand="";
		while (e.hasMoreElements())
		{
			var=(String)e.nextElement();
			m=(GraphMatrix)m_vars_matrix.get(var);
			m.PaintMatrix(g);
		}
	}
	/**
	 * Scales row ia so that element (ia, ja) becomes 1, by multiplying the row by the reciprocal:
	 * row [4,8,2] with pivot 4 gets k = 0.25 and becomes [1,2,0.5]. An element that is exactly 1
	 * yields only a notice. An element of zero is an error, because k would be infinite.
	 */
	public void MakePivote(final String ia,final String ja,final String varloper,
			final String opt_to_identity_gmat)
	{
		final int l=(int)PlotGraph.Eval(ia)-1;
		if (LookForErrorJep())
			return;
		final int ll=(int)PlotGraph.Eval(ja)-1;
		if (LookForErrorJep())
			return;
		try{
		if (m_matrix.get(l,ll)==1)
		{
			if (m_trace)
				PlotGraph.StrOutln("No operation needed");
			PlotGraph.SetNotice("No operation needed");
			return;
		}
		if (m_matrix.get(l,ll)==0)
		{
			PlotGraph.SetError("Matrix error: Element("+(l+1)+","+(ll+1)+") is zero, pivote impossible");
			return;
		}
		final double k=1/m_matrix.get(l,ll);
		double value=0;
		for(int j=0;j<m_matrix.getColumnDimension();j++)
		{
			m_matrix.set(l,j,k*m_matrix.get(l, j));
		}
		String s_frac=null;
		String mes=null;
		if (m_show_fac)
		{
			final QnFraction fac=new QnFraction(k);
			if (fac.IsConverted())
				s_frac=fac.GetFraction();
			else
				s_frac=PlotGraph.GetLabelNumFormat(k);
		}
		else
			s_frac=PlotGraph.GetLabelNumFormat(k);
		mes="Matrix "+m_name+": Row Operation(F"+(l+1)+"= "+s_frac+"*F"+(l+1)+")";
		// When an identity name is given, that matrix is rebuilt as an identity of this matrix's
		// size and receives the same scaling, so it holds only this step's elementary matrix. The
		// factor is passed as its display text s_frac and is evaluated again inside kMulRow.
		if (opt_to_identity_gmat.trim().length()!=0)
		{
			Identity(opt_to_identity_gmat);
			if (IsMatrix(opt_to_identity_gmat)==false)
				return;
			final GraphMatrix graid=GetTheMatrix(opt_to_identity_gmat);
			//aplica la misma operacion a la matriz identidad
			graid.kMulRow(ia,s_frac,"");
		}
		if (m_trace)
			PlotGraph.StrOutln(mes);
		if (varloper.trim().length()==0) return;
		PlotGraph.AddStrVar(varloper, mes);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	/**
	 * Matrix product of the receiver times the named matrix. Jama requires the receiver's column
	 * count to equal the other matrix's row count, so 2x3 times 3x4 gives 2x4. The result replaces
	 * the receiver when var is blank; otherwise it is registered under var.
	 */
	public void Mul(final String optional_levar,final String var)
	{
		//multiplica M por la matriz optional_levar, el resultado se guarda
		//en var, o en M si var esta vacio
		final GraphMatrix e=GetTheMatrix(optional_levar);
		if (e==null) return;
		if (var.trim().length()==0)
		{
			try{
			m_matrix=m_matrix.times(e.m_matrix);
			}
			catch(Exception ex)
			{
				PlotGraph.SetError(ex.toString());
				return;
			}
			return;
		}
		final GraphMatrix m=new GraphMatrix(var);
		try{
		m.m_matrix=m_matrix.times(e.m_matrix);
		}
		catch(Exception ex)
		{
			PlotGraph.SetError(ex.toString());
			return;
		}
		AddMatVariable(m);
	}
	/**
	 * Registers an ra-by-ca matrix of Jama random values, which come from Math.random and so lie
	 * in [0, 1). Both sizes are truncated from the evaluated expressions.
	 */
	public static void GetRandom(final String var,final String mrow,final String ncol)
	{
		final String vn=PlotGraph.RMacros(var);

		final int ra=(int)PlotGraph.Eval(mrow);
		if (LookForErrorJep()) return;
		final int ca=(int)PlotGraph.Eval(ncol);
		if (LookForErrorJep()) return;
		final GraphMatrix gm=new GraphMatrix(vn);
		gm.m_matrix=Matrix.random(ra, ca);
		AddMatVariable(gm);
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override public String toString() {
		//imprime todos los elementos de la matriz
		final String sdimen="("+m_matrix.getRowDimension()+" x "+m_matrix.getColumnDimension()+")";
		// Joins the name, the size and the GetExpression rows, giving 'Matrix A(2 x 2):' followed
		// by the bracketed rows.
		final String list="Matrix "+m_name+sdimen+":"+GetExpression();
		return list;
	}
	/**
	 * Extracts a block. i and j give its 1-based top-left corner, k its row count and m its column
	 * count, with signs dropped by Math.abs. On a 4x4 matrix, '2 2 2 2' copies rows 2 to 3 and
	 * columns 2 to 3. A zero size returns silently, and any index Jama rejects while copying is
	 * caught and reported.
	 */
	public void SubMatrix(final String i,final String j,final String k,final String m,final String op_toreplace_gmat)
	{
		int ll=(int)PlotGraph.Eval(i);
		if (LookForErrorJep()) return;
		ll--;
		int mm=(int)PlotGraph.Eval(j);
		if (LookForErrorJep()) return;
		mm--;
		int nc=(int)PlotGraph.Eval(m);
		if (LookForErrorJep()) return;
		nc=Math.abs(nc);
		int nr=(int)PlotGraph.Eval(k);
		if (LookForErrorJep()) return;
		nr=Math.abs(nr);
		if ((nr==0) || (nc==0)) return;
		try {
			// A block that ends past the last row or column is refused here, before any copying.
			if ((nr+ll-1>m_matrix.getRowDimension()) || (nc+mm-1>m_matrix.getColumnDimension()))
			{
				PlotGraph.SetError("Matrix error, matrix too short to extract the sub-matrix");
				return;
			}
		final double[][] a=new double[nr][nc];
		for(int p=0;p<nr;p++)
			for(int q=0;q<nc;q++)
			{
				a[p][q]=m_matrix.get(p+ll,q+mm);
			}
		// With a target name the block goes into a new registered matrix and the receiver is kept;
		// otherwise the receiver becomes the block.
		if (op_toreplace_gmat.trim().length()!=0)
		{
			final GraphMatrix gmat=new GraphMatrix(op_toreplace_gmat);
			gmat.m_matrix=new Matrix(a);
			AddMatVariable(gmat);
			return;
		}
		m_matrix=new Matrix(a);
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Builds the cofactor matrix. Each entry is the determinant of the minor without row i and
	 * column j, signed by (-1)^(i+j+2); the +2 gives the 0-based loop indices the same parity as
	 * 1-based ones. For [[1,2],[3,4]] the result is [[4,-3],[-2,1]].
	 */
	public void CofactorMatrix(final String newmatrix_replace)
	{
		try {
		double a_ij,value;
		final Matrix c_ij=new Matrix(m_matrix.getRowDimension(),m_matrix.getColumnDimension());
		a_ij=0;
		value=0;
		for (int i=0;i<m_matrix.getRowDimension();i++)
		{
			for (int j=0;j<m_matrix.getColumnDimension();j++)
			{
				final Matrix mi=new Matrix(Minor(i,j));
				// Jama's det throws when the minor is not square, so a non-square receiver ends in
				// the catch below and nothing is replaced.
				a_ij=mi.det();
				value=Math.pow(-1, i+j+2)*a_ij;
				c_ij.set(i,j,value);
			}
		}
		if (newmatrix_replace.trim().length()!=0)
		{
			final GraphMatrix gmat=new GraphMatrix(newmatrix_replace);
			gmat.m_matrix=c_ij;
			AddMatVariable(gmat);
			return;
		}
		m_matrix=c_ij;
		}
		catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Returns the registered matrix for the expanded name, or sets an error and returns null;
	 * callers check for null or HasTopError before using it.
	 */
	protected static GraphMatrix GetTheMatrix(final String varname)
	{
		GraphMatrix gmat=null;
		final String vn=PlotGraph.RMacros(varname);
		if (m_vars_matrix.containsKey(vn))
			gmat=(GraphMatrix)m_vars_matrix.get(vn);
		else
		{
			PlotGraph.SetError("Matrix error, The Matrix "+vn+" does not exist");
			return null;
		}
		return gmat;
	}
	 public String GetType()
	{
		return TYPEGRAPH;
	}
	/**
	 * Creates a zero-filled matrix of the evaluated size and registers it. If Create rejected the
	 * size, m_matrix is still null and nothing is registered.
	 */
	public static void GetEmptyMatrix(final String var,final String m,final String n)
	{
		final String v=PlotGraph.RMacros(var);
		if (LookForErrorJep()) return;
		if (LookForErrorJep()) return;
		GraphMatrix gm;
		gm=new GraphMatrix(v,m,n);
		if (gm.m_matrix==null) return;
		AddMatVariable(gm);
	}
	/**
	 * The rank comes from Jama's singular value decomposition; with a blank varname it is also
	 * shown as a notice.
	 */
	public void GetRange(final String varname)
	{
		//obtiene el rango de m_matrix
		int rank;
		try {
		rank=m_matrix.rank();
		}
		catch(Exception e){PlotGraph.SetError(e.toString());return;}
		if (varname.trim().length()==0)
			PlotGraph.SetNotice("Rank "+m_name+"="+rank);
		PlotGraph.SetVariable(varname, rank);
	}
	/**
	 * With a blank name the receiver becomes its transpose, so a 2x3 matrix turns into 3x2;
	 * otherwise the transpose is registered under that name.
	 */
	public void Trans(final String optional_levar){
		// transpuesta de una matriz
		try{
		if (optional_levar.trim().length()==0)
		{
			m_matrix=m_matrix.transpose();
			return;
		}
		final GraphMatrix gm=new GraphMatrix(optional_levar);
		gm.m_matrix=m_matrix.transpose();
		AddMatVariable(gm);
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Stops at the first missing name or failed step, and matrices processed before that keep
	 * their change.
	 */
	public static void MultiKRowOperation(final String vars,final String target,final String ki)
	{
	/*this function does the following
	 * 1- Separates the string in a list of matrixes
	 * 2- executes kmulop command on every matrix
	 */
		final String vars1=vars;
		final String v=PlotGraph.RMacros(vars1);
		String matname=null;
		final StringTokenizer tk = new StringTokenizer(v, ",");
		GraphMatrix gmat;
		final String meme="";
		while(tk.hasMoreTokens())
		{
			matname=tk.nextToken();
			if(IsMatrix(matname)==false)
			{
				PlotGraph.SetError("Matrix error, the matriz was not found:"+matname);
				return;
			}
			gmat=GetTheMatrix(matname);
			gmat.kMulRow(target,ki,"");
			if (PlotGraph.HasTopError())
				return;
		}
	}
	/**
	 * L is the unit lower triangular factor from the same pivoted Jama LU decomposition used by
	 * GetMatrixU; with a blank name it replaces the receiver.
	 */
	public void GetMatrixL(final String var_name)
	{
		try {
		if (var_name.trim().length()==0)
		{
			m_matrix=m_matrix.lu().getL();
			return;
		}
		final GraphMatrix gm=new GraphMatrix(var_name);
		gm.m_matrix=m_matrix.lu().getL();
		AddMatVariable(gm);
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Parses '<name> <operation> [arguments]'. The operation word must be in the command table,
	 * and the count of remaining tokens is checked against its minimum, so the required reads in
	 * each branch below have tokens to take. Optional trailing tokens are read only when
	 * hasMoreTokens allows. A name with no operation only shows a size notice.
	 */
	private void ParseCommand(final String command)
	{
		String opts="";
		String word="";
		String s=new String();
		final StringTokenizer st=new StringTokenizer(command," ");
		final String name_var=PlotGraph.RMacros(st.nextToken());
		if (st.countTokens()==0)
		{
			PlotGraph.SetNotice("Matrix: "+name_var+"("+(int)GetColDime()+" x "+(int)GetRowDime()+")");
			return;
		}
		final String token=PlotGraph.RMacros(st.nextToken());
		if (m_mat_graoperations.containsKey(token)==false)
		{
			PlotGraph.SetError("Error command "+token+" does not exist");
			return;
		}
		final Operation ope_tmp=(Operation) m_mat_graoperations.get(token);
		// For 'A get 2 3 x', c_tok is 3 and get requires 2, so the check passes and x becomes the
		// optional result name.
		final int c_tok=st.countTokens();
		if (ope_tmp.m_numparameters>c_tok)
		{
			PlotGraph.SetError("Error not enough number of parameters in operation "+token);
			return;
		}
		if (token.equalsIgnoreCase(FONT_OP)==true)
		{
			final String fontop=st.nextToken();
			if (fontop.equalsIgnoreCase("size")==true)
			{
				SetFontSize(st.nextToken());
				return;
			}
			if (fontop.equalsIgnoreCase("color")==true)
			{
				String colorname = "";
				while(st.hasMoreTokens())
					colorname+=st.nextToken()+" ";
				SetFontColor(colorname);
				return;
			}
			if (fontop.equalsIgnoreCase("name")==true)
			{
				String fontname="*";
				if (st.countTokens()!=0)
				{
					// The font name is read with GetTheRestOfTheString(command, 3) rather than as
					// a single token. '*', or no name at all, selects Dialog.
					fontname=PlotGraph.GetTheRestOfTheString(command, 3);
					fontname=PlotGraph.RMacros(fontname);
				}
				if (fontname.equals("*"))
					fontname="Dialog";
				try {
					// The Font is built only as a test before the name is stored; if the
					// constructor throws, the previous name stays.
					new Font( fontname, Font.BOLD, m_font_size );
					m_fontname=fontname;
				}catch(Exception e) {
					PlotGraph.SetError("Matrix Error, Font name not valid:"+fontname);
					return;
				}
				return;
			}
			PlotGraph.SetError("Matrix Error, wrong keyword in command "+FONT_OP);
			return;
		}
		// With no further token the description is printed; otherwise it is stored in the named
		// string variable.
		if (token.equalsIgnoreCase(PRINT_OP))
		 {
				if (st.hasMoreTokens()==false)
				{
					PlotGraph.StrOutln(toString());
					return;
				}
				PlotGraph.AddStrVar(st.nextToken(), toString());
				return;
		}
		if (token.equalsIgnoreCase(FILL_OP)) {
			// The fill text is taken with GetTheRestOfTheString(command, 2) rather than as one
			// token, and Fill rebuilds the matrix from it.
			Fill(PlotGraph.GetTheRestOfTheString(command, 2));
			return;
		}
		// Pattern shared by the binary operations below: the first token names the other matrix,
		// and an optional second names a new result. Without that second token the receiver itself
		// changes.
		if (token.equalsIgnoreCase(PLUS_OP) ) {
			opts="";
			final String var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			Plus(var,opts);
			return;
		}
		if (token.equalsIgnoreCase(BACKCOLOR_OP) ) {
			opts="";
			s="";
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			m_mback_color=PlotGraph.GetTheColor(opts, PlotGraph.GetTheColor());
			return;
		}
		if (token.equalsIgnoreCase(GO_OP)) {
			GoToTheMatrix();
			return;
		}
		if (token.equalsIgnoreCase(LESS_OP)) {
			opts="";
			String var="";
			String optvar;
			var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			Minus(var,opts);
			return;
		}
		if (token.equalsIgnoreCase(JOINLETF_OP)) {
			opts="";
			String var="";
			String optvar;
			var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			ConcatLeftMatrix(var,opts);
			return;
		}
		if (token.equalsIgnoreCase(JOINUNDER_OP)) {
			opts="";
			String var="";
			String optvar;
			var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			ConcatUnderMatrix(var,opts);
			return;
		}
		if (token.equalsIgnoreCase(MUL_OP) ) {
			opts="";
			final String var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			Mul(var,opts);
			return;
		}
		if (token.equalsIgnoreCase(DIVIDE_OP) ) {
			opts="";
			final String var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			Divide(var,opts);
			return;
		}
		// copy requires a target name and registers a deep copy; the receiver is untouched.
		if (token.equalsIgnoreCase(COPY_OP) ) {
			final String var=st.nextToken();
			MakeCopy(var);
			return;
		}
		if (token.equalsIgnoreCase(MULTIPLY_OP) ) {
			opts="";
			final String var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			Multiply(var,opts);
			return;
		}
		if (token.equalsIgnoreCase(KMUL_OP) ) {
			opts="";
			final String var=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			KMul(var,opts);
			return;
		}
		// Sub-words of mark: row, col and ele set 1-based positions. rcolor, ccolor and ecolor
		// join the rest of the line into the colour name, while bcolor takes one token. on and off
		// toggle highlighting.
		if (token.equalsIgnoreCase(MARK_OP))
		{
			final String operation=st.nextToken();
			String spar="";
			if (operation.equalsIgnoreCase("row"))
			{
				if (st.countTokens()==0)
				{
					PlotGraph.SetError("Matrix error, Not enough parameter on command:"+operation);
					return;
				}
				SetMarkRow(st.nextToken());
				return;
			}
			if (operation.equalsIgnoreCase("col"))
			{
				if (st.countTokens()==0)
				{
					PlotGraph.SetError("Matrix error, Not enough parameter on command:"+operation);
					return;
				}
				SetMarkCol(st.nextToken());
				return;
			}
			if (operation.equalsIgnoreCase("ele"))
			{
				if (st.countTokens()<2)
				{
					PlotGraph.SetError("Matrix error, Not enough parameter on command:"+operation);
					return;
				}
				SetMarkElement(st.nextToken(),st.nextToken());
				return;
			}
			if (operation.equalsIgnoreCase(BACKCOLOR_OP)==true)
			{
				String colorname="";
				if (st.hasMoreTokens()) colorname=st.nextToken();
				m_mback_color=PlotGraph.GetTheColor(colorname, PlotGraph.GetTheColor());
				return;
			}
			if (operation.equalsIgnoreCase("rcolor")==true)
			{
				String colorname = "";
				while(st.hasMoreTokens())
					colorname+=st.nextToken()+" ";
				SetMarkRowColor(colorname);
				return;
			}
			if (operation.equalsIgnoreCase("ccolor")==true)
			{
				String colorname = "";
				while(st.hasMoreTokens())
					colorname+=st.nextToken()+" ";
				SetMarkColColor(colorname);
				return;
			}
			if (operation.equalsIgnoreCase("ecolor")==true)
			{
				String colorname = "";
				while(st.hasMoreTokens())
					colorname+=st.nextToken()+" ";
				SetMarkElementColor(colorname);
				return;
			}
			if (operation.equalsIgnoreCase("on")==true){
				SetMarkVisible(true);
				return;
			}
			if (operation.equalsIgnoreCase("off")==true)
			{
				SetMarkVisible(false);
				return;
			}
			PlotGraph.SetError("Matrix command Error, wrong operation:"+operation);
			return;
		}
		// icut places a separator bar in PaintMatrix. 'set' stores the absolute evaluated value
		// without subtracting one, and the bar is drawn at the top of row m_icut, so 'icut set 1'
		// draws it between the first and second rows.
		if (token.equalsIgnoreCase(ICUT_OP))
		{
			final String operation=st.nextToken();
			String spar="";
			if (operation.equalsIgnoreCase("on"))
			{
				m_icut_visible=true;
				return;
			}
			if (operation.equalsIgnoreCase("off")==true)
			{
				m_icut_visible=false;
				return;
			}
			if (operation.equalsIgnoreCase("set")==true)
			{
				if (st.countTokens()<1)
				{
					PlotGraph.SetError("Matrix error, Not enough parameter on command:"+operation);
					return;
				}
				int v=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
				if (LookForErrorJep()) return;
				m_icut=v;
				return;
			}
			if (operation.equalsIgnoreCase("color"))
			{
				String colorname="";
				if (st.hasMoreTokens()) colorname=st.nextToken();
				m_icut_color=PlotGraph.GetTheColor(colorname, PlotGraph.GetTheColor());
				return;
			}
			PlotGraph.SetError("Matrix command Error, wrong operation:"+operation);
			return;
		}
		// Same scheme for columns. The bar sits at the left edge of column m_jcut, so 'jcut set 2'
		// separates the second and third columns.
		if (token.equalsIgnoreCase(JCUT_OP))
		{
			final String operation=st.nextToken();
			String spar="";
			if (operation.equalsIgnoreCase("on"))
			{
				m_jcut_visible=true;
				return;
			}
			if (operation.equalsIgnoreCase("off")==true)
			{
				m_jcut_visible=false;
				return;
			}
			if (operation.equalsIgnoreCase("set")==true)
			{
				if (st.countTokens()<1)
				{
					PlotGraph.SetError("Matrix error, Not enough parameter on command:"+operation);
					return;
				}
				int v=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
				if (LookForErrorJep()) return;
				m_jcut=v;
				return;
			}
			if (operation.equalsIgnoreCase("color"))
			{
				String colorname="";
				if (st.hasMoreTokens()) colorname=st.nextToken();
				m_jcut_color=PlotGraph.GetTheColor(colorname, PlotGraph.GetTheColor());
				return;
			}
			PlotGraph.SetError("Matrix command Error, wrong operation:"+operation);
			return;
		}
		// dim takes 'i' or 'j' and an optional variable that receives the count.
		if (token.equalsIgnoreCase(DIM_OP) ) {
			String ij="";
			word="";
			ij=st.nextToken();
			if (st.hasMoreTokens()) word=st.nextToken();
			GetDimension(ij, word);
			return;
		}
		if (token.equalsIgnoreCase(TRAN_OP) ) {
			word="";
			if (st.hasMoreTokens()) word=st.nextToken();
			Trans(word);
			return;
		}
		if (token.equalsIgnoreCase(L_OP) ) {
			word="";
			if (st.hasMoreTokens()) word=st.nextToken();
			GetMatrixL(word);
			return;
		}
		if (token.equalsIgnoreCase(U_OP) ) {
			word="";
			if (st.hasMoreTokens()) word=st.nextToken();
			GetMatrixU(word);
			return;
		}
		if (token.equalsIgnoreCase(MINOR_OP) ) {
			word="";
			String fil="";
			String col="";
			fil=st.nextToken();
			col=st.nextToken();
			if (st.hasMoreTokens()) word=st.nextToken();
			Minor(fil,col,word);
			return;
		}
		if (token.equalsIgnoreCase(COFACTOR_OP) ) {
			word="";
			if (st.hasMoreTokens()) word=st.nextToken();
			CofactorMatrix(word);
			return;
		}
		if (token.equalsIgnoreCase(INVER_OP) ) {
			word="";
			if (st.hasMoreTokens()) word=st.nextToken();
			Inver(word);
			return;
		}
		if (token.equalsIgnoreCase(GET_OP) ) {
			word="";
			opts="";
			String var;
			var=st.nextToken();
			s=st.nextToken();
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			GetElement(var,s,opts);
			return;
		}
		if (token.equalsIgnoreCase(SUBMATRIX_OP) ) {
			word="";
			opts="";
			String ia,ja,k,i;
			ia=st.nextToken();
			ja=st.nextToken();
			k=st.nextToken();
			i=st.nextToken();
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			SubMatrix(ia,ja,k,i,opts);
			return;
		}
		if (token.equalsIgnoreCase(SET_OP) ) {
			opts="";
			String ia,ja,k;
			ia=st.nextToken();
			ja=st.nextToken();
			k=st.nextToken();
			SetElement(ia,ja,k);
			return;
		}
		// krow takes a row and a factor, then an optional message variable and an optional
		// identity name. Tokens are read in order, so the identity is reached only when the
		// message slot is filled too. The identity is rebuilt at this matrix's size before it
		// receives the same scaling.
		if (token.equalsIgnoreCase(KROW_OP) ) {
			opts="";
			String ia,i;
			ia=st.nextToken();
			i=st.nextToken();
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			kMulRow(ia,i,opts);
			if (PlotGraph.HasTopError()) return;
			if (st.hasMoreTokens())
			{
				String optvar=st.nextToken();
				Identity(optvar);
				if (IsMatrix(optvar)==false) return;
				final GraphMatrix graid=GetTheMatrix(optvar);
				//aplica la misma operacion a la matriz identidad
				graid.kMulRow(ia,i,"");
			}
			return;
		}
		// After the row and column come the message variable and then the identity name, matching
		// MakePivote's parameter order.
		if (token.equalsIgnoreCase(PIVOTE_OP) ) {
			opts="";
			word="";
			String ia,ja;
			ia=st.nextToken();
			ja=st.nextToken();
			if (st.hasMoreTokens()==true) word=st.nextToken();
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			MakePivote(ia,ja,word,opts);
			return;
		}
		// swap takes two 1-based rows, an optional message variable and an optional identity name
		// that receives the same swap.
		if (token.equalsIgnoreCase(RSWAP_OP) ) {
			opts="";
			String sf1,sf2;
			sf1=st.nextToken();
			sf2=st.nextToken();
			if (st.hasMoreTokens()) opts=st.nextToken();
			SwapRow(sf1,sf2,opts);
			if (PlotGraph.HasTopError()) return;
			if (st.hasMoreTokens())
			{
				//aplica la misma accion a la matriz identidad indicada
				String optvar=st.nextToken();
				Identity(optvar);
				if (IsMatrix(optvar)==false) return;
				final GraphMatrix graid=GetTheMatrix(optvar);
				graid.SwapRow(sf1,sf2,"");
				return;
			}
			return;
		}
		// op takes i, j, an optional k, a message variable and an identity name, and adds k times
		// row j to row i. k is 1 when omitted.
		if (token.equalsIgnoreCase(OROW_OP) ) {
			opts="";
			final String i,j;
			i=st.nextToken();
			j=st.nextToken();
			String kk="1";
			if (st.hasMoreTokens()==true) kk=st.nextToken();
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			RowOperation(i,j,kk,opts);
			if (PlotGraph.HasTopError()) return;
			if (st.hasMoreTokens())
			{
				String optvar=st.nextToken();
				Identity(optvar);
				if (IsMatrix(optvar)==false) return;
				GetTheMatrix(optvar).RowOperation(i,j,kk,"");
				return;
			}
			return;
		}
		// zero takes a row, a column and a pivot row, then a message variable and an identity
		// name. opts and word are passed in the varop, identity order of MakeZero.
		if (token.equalsIgnoreCase(MAKEZERO_OP) ) {
			opts="";
			word="";
			String ia,ja,vv;
			ia=st.nextToken();
			ja=st.nextToken();
			vv=st.nextToken();
			if (st.hasMoreTokens()==true) opts=st.nextToken();
			if (st.hasMoreTokens()==true) word=st.nextToken();
			MakeZero(ia,ja,vv,opts,word);
			return;
		}
		if (token.equalsIgnoreCase(DET_OP)) {
			String optvar="";
			if (st.hasMoreTokens())
			optvar=st.nextToken();
			GetDet(optvar);
			return;
		}
		if (token.equalsIgnoreCase(RANGE_OP) ) {
			String optvar="";
			if (st.hasMoreTokens())
			optvar=st.nextToken();
			GetRange(optvar);
			return;
		}
		if (token.equalsIgnoreCase(FRAC_OP)==true)
		{
			m_show_fac=true;
			return;
		}
		if (token.equalsIgnoreCase(DECI_OP)==true)
		{
			m_show_fac=false;
			return;
		}
		if (token.equalsIgnoreCase(ON_OP)==true)
		{
			SetVisible(true);
			return;
		}
		if (token.equalsIgnoreCase(OFF_OP)==true)
		{
			SetVisible(false);
			return;
		}
		// Only 'on' and 'off' are accepted, after macro expansion and ignoring case.
		if (token.equalsIgnoreCase(TRACE_OP) ) {
			final String v=PlotGraph.RMacros(st.nextToken());
			if (v.equalsIgnoreCase("on"))
			{
				SetTrace(true);
				return;
			}
			if (v.equalsIgnoreCase("off"))
			{
				SetTrace(false);
				return;
			}
			PlotGraph.SetError("Matrix trace command error, invalid flag:"+v);
			return;
		}
		// Both coordinates are required; '*' keeps that component unchanged in SetCoor.
		if (token.equalsIgnoreCase(COOR_OP) ) {
			SetCoor(st.nextToken(),st.nextToken());
			return;
		}
		// solve B [X] solves receiver*X = B. The receiver is replaced by X unless a result name is
		// given.
		if (token.equalsIgnoreCase(SOLVE_OP)==true) {
			String avar="",bvar="";
			bvar=st.nextToken();
			if (st.hasMoreTokens()==true)
				avar=st.nextToken();
			Solve(bvar,avar);
			return;
		}
	}
	public void SetFontColor(final String color)
	{
		m_font_color=PlotGraph.GetTheColor(color, Color.black);
	}
	public void SetExpression(final String exp)
	{
		Fill(exp);
	}
	/**
	 * Multiplies a comma-separated list left to right into var. The first matrix is copied into
	 * var, then each later one multiplies it on the right, so 'A,B,C' gives A*B*C. The sizes must
	 * chain: 2x3, 3x4 and 4x1 give 2x1.
	 */
	public static void XMultiplication(final String optional_list,final String var)
	{
		final String olist=PlotGraph.RMacros(optional_list);
		final StringTokenizer tk = new StringTokenizer(olist, ",");
		if (tk.countTokens()<2)
			return;
		final String name="";
		String expcommand=null;
		GraphMatrix gm=null;
		String case_mat;
		case_mat=tk.nextToken().trim();
		if (IsMatrix(case_mat)==false)
		{
			PlotGraph.SetError("Matrix error, the matriz was not found:"+case_mat);
			return;
		}
		CopyMatrix(case_mat, var);
		gm=GetTheMatrix(var);
		if (PlotGraph.HasTopError())
			return;
		while(tk.hasMoreTokens())
		{
			case_mat=tk.nextToken().trim();
			if (IsMatrix(case_mat)==false)
			{
				PlotGraph.SetError("Matrix error, the matriz was not found:"+case_mat);
				return;
			}
			gm.Mul(case_mat,name);
			if (PlotGraph.HasTopError())
				return;
		}
	}
	/**
	 * Subtracts the named matrix element by element. It works in place with a blank var and
	 * otherwise registers the difference as a new matrix, with Jama's size-mismatch exception
	 * reported as in Plus.
	 */
	public void Minus(final String optional_leexp,final String var)
	{
		//se resta la matriz optional_leexp a M, el
		//resultado se guarda en var
		GraphMatrix m;
		m=GetTheMatrix(PlotGraph.RMacros(optional_leexp));
		if (m==null)
			return;
		if (var.trim().length()==0)
		{
			try{
			m_matrix.minusEquals(m.m_matrix);
			}
			catch(Exception e)
			{
				PlotGraph.SetError(e.toString());
				return;
			}
			return;
		}
		final GraphMatrix ngmat=new GraphMatrix(var);
		try{
			ngmat.m_matrix=m_matrix.minus(m.m_matrix);
			}
			catch(Exception e)
			{
				PlotGraph.SetError(e.toString());
				return;
			}
			AddMatVariable(ngmat);
	}
	public void SetTrace(final boolean trace)
	{
		m_trace=trace;
	}
	/**
	 * Registers a deep copy under matname built with getArrayCopy, so the two names are
	 * independent afterwards, unlike with AddReference.
	 */
	public void EqualMatrix(final String matname)
	{
		final String v=PlotGraph.RMacros(matname);
		final GraphMatrix m=new GraphMatrix(v);
		try {
		m.m_matrix=new Matrix(m_matrix.getArrayCopy());
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
		AddMatVariable(m);
	}
	/**
	 * Removes the 1-based row ii and column jj: 'minor 1 2' on a 3x3 drops row 1 and column 2 and
	 * leaves a 2x2. The result replaces the receiver or is registered under optional_levar.
	 */
	public void Minor(final String ii,final String jj,final String optional_levar)
	{
		int a=(int)PlotGraph.Eval(ii);
		if (LookForErrorJep()) return;
		a--;
		int b=(int)PlotGraph.Eval(jj);
		if (LookForErrorJep()) return;
		b--;
		final double m[][]=Minor(a,b);
		if (m==null) return;
		if (optional_levar.trim().length()!=0)
		{
			final GraphMatrix gmat=new GraphMatrix(optional_levar);
			gmat.m_matrix=new Matrix(m);
			AddMatVariable(gmat);
			return;
		}
		m_matrix=new Matrix(m);
	}
	/**
	 * Returns the matrix with row ii and column jj removed, for example a 3x3 becomes 2x2. inew
	 * advances only for rows that are kept. On an error it returns null, and Minor(String...)
	 * then returns without changing anything.
	 */
	public double[][] Minor(final int ii,final int jj)  {
		double[][] matriz=null;
		int inew=0,jnew=0;
		try {
		// An ii or jj outside the matrix removes nothing, so the writes run past the smaller array
		// and the caught exception makes the result null.
		matriz=new double[m_matrix.getRowDimension()-1][m_matrix.getColumnDimension()-1];
		for (int i=0;i<m_matrix.getRowDimension();i++)
		{
			jnew=0;
			for(int j=0;j<m_matrix.getColumnDimension();j++)
			{
				// Skipping inside the column loop drops row ii entirely, while jnew, reset for
				// each row, skips column jj.
				if (i==ii) continue;
				if(j==jj) continue;
				matriz[inew][jnew++]=m_matrix.get(i,j);
			}
			if (i!=ii) inew++;
		}
		}catch(Exception e) {
			PlotGraph.SetError(e.toString());
			matriz=null;
		}
		return matriz;
	}
	/**
	 * True when the macro-expanded name is in the registry. Unlike GetTheMatrix, it sets no error.
	 */
	public static boolean IsMatrix(final String alias_name)
	{
		final String varname=PlotGraph.RMacros(alias_name);
		return m_vars_matrix.containsKey(varname);
	}
	 /**
	  * Registers a deep copy under var. The new object is first created at the same size through
	  * Create, then its matrix is replaced by Jama's clone, which copies the array.
	  */
	 public void MakeCopy(final String var)
	{
		 //clona a m_matrix
		final String vv=PlotGraph.RMacros(var);
		try{
		 final GraphMatrix gmat=new GraphMatrix(vv,""+m_matrix.getRowDimension(),""+m_matrix.getColumnDimension());
		 gmat.m_matrix=(Matrix)m_matrix.clone();
		 AddMatVariable(gmat);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	/**
	 * Registers mat under its name when that name is free or already holds a matrix. When it
	 * replaces a matrix, the old entry's coordinates are copied into mat as text and evaluated
	 * again by SetCoor, so a new A written over an old A drawn at (3, -1) is also drawn at (3,
	 * -1). Any other variable type is an error and the registry stays unchanged.
	 */
	private static void AddMatVariable(final GraphMatrix mat)
	{
		if (mat==null) return;
		final int var_type=WhatTypeOfVariable(mat.GetName());
		// 5: variable de tipo matriz, 0: variable no definida
		if ((var_type==5) ||
			(var_type==0))
		{
			GraphMatrix mat_exit;
			if (m_vars_matrix.containsKey(mat.GetName()))
			{
				mat_exit=(GraphMatrix)m_vars_matrix.remove(mat.GetName());
				mat.SetCoor(""+mat_exit.m_x,""+mat_exit.m_y);
			}
			m_vars_matrix.put(mat.GetName(), mat);
			return;
		}
		PlotGraph.SetError("Matrix error, variable is already defined:"+mat.GetName()+" its type is "+PlotGraph.VARTYPE_ARRAY[var_type]);
	}
	/**
	 * Registers a GraphMatrix under a non-blank name; its m_matrix is still null at this point.
	 */
	private static void AddMatVariable(final String optional_exp)
	{
		String ox="";
		ox=optional_exp;
		if (ox.trim().length()==0)
		{
			PlotGraph.SetError("Matrix error, matrix name missing");
			return;
		}
		final GraphMatrix gmat=new GraphMatrix(ox);
		 AddMatVariable(gmat);
	}
	/**
	 * Runs RowOperation with the same rows and factor on each listed matrix, so row m gets alpha
	 * times row n added. It stops at the first missing name or error, and changes already made are
	 * kept.
	 */
	public static void MultiRowOperation(final String vars,final String m,final String n,final String alpha)
	{
		/*this function does the following
		 * 1- Separates the string in a list of matrixes
		 * 2- executes ROWop command on every matrix
		 */
		final String vars1=vars;
		final String v=PlotGraph.RMacros(vars1);
		String matname=null;
		final StringTokenizer tk = new StringTokenizer(v, ",");
		GraphMatrix tmp_graph;
		final String meme="";
		while(tk.hasMoreTokens())
		{
			matname=tk.nextToken();
			if(IsMatrix(matname)==false)
			{
				PlotGraph.SetError("Matrix error, the matriz was not found:"+matname);
				return;
			}
			tmp_graph=GetTheMatrix(matname);
			tmp_graph.RowOperation(m,n,alpha,"");
			if (PlotGraph.HasTopError())
				return;
		}
	}
	/**
	 * Adds k times row ofil to row dfil in place, both 1-based; row ofil is only read. With rows
	 * [1,2] and [3,4], 'op 2 1 -3' turns row 2 into [0,-2]. When both rows are the same row, it is
	 * scaled by 1+k, because each element is read before it is set.
	 */
	public void RowOperation(final String dfil,final String ofil,final String kexp,final String var)
	{
		final int s=(int)PlotGraph.Eval(ofil)-1;
		if (LookForErrorJep()) return;
		final int l=(int)PlotGraph.Eval(dfil)-1;
		if (LookForErrorJep()) return;
		final double k=PlotGraph.Eval(kexp);
		if (LookForErrorJep()) return;
		double value=0;
		String mes="";
		try{
		for(int j=0;j<m_matrix.getColumnDimension();j++)
		{
			value=m_matrix.get(l, j)+k*m_matrix.get(s,j);
			m_matrix.set(l,j,value);
		}
		String op_text=null;
		String kone=null;
		if (m_show_fac)
		{
			final QnFraction fac=new QnFraction(k);
			if (fac.IsConverted())
				op_text=fac.GetFraction();
			else
				op_text=PlotGraph.GetLabelNumFormat(k);
		}
		else
			op_text=PlotGraph.GetLabelNumFormat(k);
		kone=op_text+"*F"+(s+1)+")";
		// A '+' is prefixed unless the factor text starts with '-', so a factor of -3 reads 'F2=
		// F2-3*F1)'.
		if (kone.startsWith("-")==false) kone="+"+kone;
		mes="Matrix "+m_name+": Row Operation(F"+(l+1)+"= F"+(l+1)+kone;
		if (m_trace) PlotGraph.StrOutln(mes);
		if (var.trim().length()==0) return;
		PlotGraph.AddStrVar(var, mes);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	/**
	 * Counts rows for 'i' and columns for 'j', ignoring case. The count goes into p when p is
	 * given; otherwise it is shown as a notice.
	 */
	public void GetDimension(final String dimen,final String p)
	{
		//dimen puede ser i o j; si se da p, el resultado se guarda en la variable p
		int count=0;
		if (dimen.equalsIgnoreCase("i"))
			count=m_matrix.getRowDimension();
		else
			if (dimen.equalsIgnoreCase("j"))
				count=m_matrix.getColumnDimension();
			else
			{
				PlotGraph.SetError("Matrix error, identifier not valid: "+dimen+" in command "+DIM_OP);
				return;
			}
		if (p.trim().length()!=0)
		{
			PlotGraph.SetVariable(p, count);
			return;
		}
		PlotGraph.SetNotice(m_name+" "+dimen+" Dimension="+count);
	}
	/**
	 * Stores the highlighted row 0-based: an expression giving 2 stores 1.
	 */
	public void SetMarkRow(final String i)
	{
		final int ff=(int)PlotGraph.Eval(i);
		if (LookForErrorJep()) return;
		m_mark_row=ff-1;
	}
	/**
	 * Exchanges two 1-based rows through a temporary copy of the first. An index outside the
	 * matrix throws on the first read of that row, before any element is written. Swapping a row
	 * with itself changes nothing.
	 */
	public void SwapRow(final String ia,final String ja,final String op_var)
	{
		final int sf1=(int)PlotGraph.Eval(ia)-1;
		if (LookForErrorJep()) return;
		final int sf2=(int)PlotGraph.Eval(ja)-1;
		if (LookForErrorJep()) return;
		final double [] vector=new double[m_matrix.getColumnDimension()];
		try{
		for(int i=0;i<vector.length;i++)
		{
			vector[i]=m_matrix.get(sf1, i);
		}
		for(int i=0;i<vector.length;i++)
		{
			m_matrix.set(sf1,i,m_matrix.get(sf2, i));
		}
		for(int i=0;i<vector.length;i++)
		{
			m_matrix.set(sf2,i,vector[i]);
		}
		final String mes="Matrix "+m_name+": Row Operation(F"+(sf1+1)+"<->"+"F"+(sf2+1)+")";
		if (m_trace)
			PlotGraph.StrOutln(mes);
		if (op_var.trim().length()==0) return;
		PlotGraph.AddStrVar(op_var, mes);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	/**
	 * The determinant comes from Jama's LU. The square check comes first, so a non-square matrix
	 * gets this message instead of Jama's exception.
	 */
	public void GetDet(final String varname)
	{
		if (m_matrix.getRowDimension()!=m_matrix.getColumnDimension())
		{
			PlotGraph.SetError("Matrix error, Determinant operation, Matrix must be square");
			return;
		}
		double value=0;
		try {
		 value=m_matrix.det();
		}
		catch(Exception e){
			PlotGraph.SetError(e.toString());
			return;
		}
		if (varname.trim().length()==0)
			PlotGraph.SetNotice("Det "+m_name+"= "+PlotGraph.GetLabelNumFormat(value));
		PlotGraph.SetVariable(varname, value);
	}
	/**
	 * Returns one bracketed line per row, each preceded by a newline: values formatted as 1, 2, 3
	 * and 4 give '\n[1, 2]\n[3, 4]\n'. On a failure the text is empty after the error is set.
	 */
	public String GetExpression()
	{
		String texp="\n";
		String temp=null;
		Object s=null;
		for (int i = 0; i < GetRowDime(); i++) {
			temp=texp+"[";
			for (int j = 0; j < GetColDime(); j++) {
				try {
				if (m_show_fac)
				{
					final QnFraction fac=new QnFraction(m_matrix.get(i,j));
					if (fac.IsConverted())
					{
						temp+=fac.GetFraction()+", ";
					}
					else
						temp+=PlotGraph.GetLabelNumFormat(m_matrix.get(i,j))+", ";
					}
				else
					temp+=PlotGraph.GetLabelNumFormat(m_matrix.get(i,j))+", ";
				}
				catch(Exception e)
				{
					PlotGraph.SetError(e.toString());
					return "";
				}
			}
			// Removes the last ', ' separator, which relies on the row having at least one cell.
			temp=temp.substring(0,temp.length()-2);
			texp=temp+"]\n";
		}
		return texp;
	}
	/**
	 * Multiplies every element by the evaluated scalar, so 3 turns [1,2] into [3,6]. It works in
	 * place with a blank var and otherwise registers the product as a new matrix.
	 */
	public void KMul(final String optional_exp,final String var)
	{
		final double value=PlotGraph.Eval(optional_exp);
		if (LookForErrorJep()) return;
		// m_matrix=kI*M
		if (var.trim().length()==0)
		{
			m_matrix.timesEquals(value);
			return;
		}
		final GraphMatrix gmat=new GraphMatrix(var);
		gmat.m_matrix=m_matrix.times(value);
		 AddMatVariable(gmat);
	}
	/**
	 * Expands macros in the name and makes sure the shared command table is loaded; the matrix
	 * stays null until something fills it.
	 */
	GraphMatrix(final String varname)
	{
		m_name=PlotGraph.RMacros(varname);
		LoadGraOperations();
	}
	/**
	 * Creates a zero matrix of the evaluated size; if Create rejects the size, m_matrix stays
	 * null.
	 */
	GraphMatrix(final String varname,final String srow,final String scol)
	{
		this(PlotGraph.RMacros(varname));
		Create(srow, scol);
	}
	/**
	 * Builds the matrix from bracketed row text through Fill.
	 */
	GraphMatrix(final String varname,final String expmat)
	{
		this(varname);
		Fill(expmat);
	}

	 /**
	  * Stores the highlighted cell 0-based, so '2 3' stores (1, 2). There is no range check; an
	  * outside position simply never matches while painting.
	  */
	 public void SetMarkElement(final String fila,final String col)
	{
    	int ff=(int)PlotGraph.Eval(fila);
    	if (LookForErrorJep()) return;
    	int cc=(int)PlotGraph.Eval(col);
    	if (LookForErrorJep()) return;
    	m_mark_erow=ff-1;
    	m_mark_ecol=cc-1;
	}
	 /**
	  * Sets element (ia, ja), both 1-based, to the evaluated value. All three expressions are
	  * evaluated before anything is written, and Jama's bounds check is reported.
	  */
	 public void SetElement(final String ia,final String ja,final String var)
	{
		final int l=(int)PlotGraph.Eval(ia)-1;
		if (LookForErrorJep()) return;
		final int ll=(int)PlotGraph.Eval(ja)-1;
		if (LookForErrorJep()) return;
		double value=0;
		value=PlotGraph.Eval(var);
		if (LookForErrorJep()) return;
		try{
			m_matrix.set(l,ll,value);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
	/**
	 * Element-by-element product through Jama's arrayTimes. Both matrices must be the same size:
	 * [1,2] times [3,4] gives [3,8].
	 */
	public void Multiply(final String optional_levar,final String var)
	{
		final GraphMatrix mem=GetTheMatrix(optional_levar);
		if (mem==null) return;
		if (var.trim().length()==0)
		{
			try{
			m_matrix.arrayTimesEquals(mem.m_matrix);
			}catch(Exception e){PlotGraph.SetError(e.toString());return;}
			return;
		}
		final GraphMatrix m=new GraphMatrix(var);
		try{
		m.m_matrix=m_matrix.arrayTimes(mem.m_matrix);
		}catch(Exception e){PlotGraph.SetError(e.toString());return;}
		 AddMatVariable(m);
	}
	/**
	 * Jama solves by LU for a square receiver and by least squares through QR otherwise, and B
	 * must have as many rows as the receiver. A 2x2 receiver with a 2x1 B gives a 2x1 X.
	 */
	public void Solve(final String b,final String op_var)
	{
	// Solve A*X=B , si b es una matriz entonces A*X=B
		//sera resuelto para X a partir de M, respecto a b
		final GraphMatrix mat=GetTheMatrix(b);
		if (mat==null) return;
		if (op_var.trim().length()==0)
		{
			try{
			m_matrix=m_matrix.solve(mat.m_matrix);
			}catch(Exception e){PlotGraph.SetError(e.toString());return;}
			return;
		}
		final GraphMatrix gmat=new GraphMatrix(op_var);
		try{
		gmat.m_matrix=m_matrix.solve(mat.m_matrix);
		}catch(Exception e){PlotGraph.SetError(e.toString());return;}
		AddMatVariable(gmat);
	}
	/**
	 * Handles lines whose first word is the matrix keyword. Returns false only when that first
	 * word is something else; every other path, including errors, returns true, so the caller
	 * treats the line as consumed.
	 */
	private static boolean ParseGeneralCommand(final String line)
	{
		/** este metodo procesa todo lo que comiencce con la palabra matrix y no haya una variable
		 * already added.
		 * */
		final String s = "";
		final String spar = "";
		final StringTokenizer st = new StringTokenizer(line, " ");
		if (PlotGraph.RMacros(st.nextToken()).equalsIgnoreCase(MATRIX_OP) == false)
			return false;
		final String command = PlotGraph.RMacros(st.nextToken());
		if (command.equalsIgnoreCase("cls") == true) {
			Cls();
			return true;
		}
		if (command.equalsIgnoreCase("list") == true) {
			new ShowText("Matrix List", MatrixList());
			return true;
		}
		if (command.equalsIgnoreCase("delete") == true) {
			if (st.hasMoreTokens() == false) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
			RemoveMatrix(st.nextToken());
			return true;
		}
		// The list argument is macro-expanded and split on commas, and each named matrix gets the
		// same row operation with its destination row, source row and factor.
		if (command.equalsIgnoreCase(OROW_OP) == true) {
			if (st.countTokens() < 4) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
			String mname = PlotGraph.RMacros(st.nextToken());
			String a, b;
			a = st.nextToken();
			b = st.nextToken();
			String ki = "1";
			if (st.hasMoreTokens())
				ki = st.nextToken();
			MultiRowOperation(mname, a, b, ki);
			return true;
		}
		if (command.equalsIgnoreCase(MUL_OP) == true)
		{
			if (st.countTokens() < 2) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
		     // Takes a comma-separated list and a result name, and builds the left-to-right
		     // product in XMultiplication.
		     XMultiplication(st.nextToken().trim(),st.nextToken().trim());
		     return true;
		}
		if (command.equalsIgnoreCase(PLUS_OP) == true)
		{
			if (st.countTokens() < 2) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
			XPlus(st.nextToken(),st.nextToken());
			return true;
		}
		if (command.equalsIgnoreCase(KROW_OP) == true)
		{
			if (st.countTokens() < 3) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
			String mname = PlotGraph.RMacros(st.nextToken());
			String i,k;
			i=st.nextToken();
			k=st.nextToken();
			MultiKRowOperation(mname,i,k);
			return true;
		}
		// The remaining tokens are joined with no spaces, so 'matrix create A [1, 2] [3, 4]'
		// passes '[1,2][3,4]' to Fill. A matrix still null after Fill means the build failed
		// early, and nothing is registered.
		if (command.equalsIgnoreCase("create") == true) {
			if (st.countTokens() < 2) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
			String var = st.nextToken();
			String exp = "";
			while (st.hasMoreTokens())
				exp += st.nextToken();
			final GraphMatrix tmat = new GraphMatrix(var.toString(), exp);
			if (tmat.m_matrix == null)
				return true;
			AddMatVariable(tmat);
			return true;
		}
		// Registers Matrix.identity, which puts ones on the main diagonal even for a rectangular
		// size: 2x3 gives [[1,0,0],[0,1,0]].
		if (command.equalsIgnoreCase("identity") == true) {
			String p;
			if (st.countTokens() < 3) {
				PlotGraph.SetError("Matrix command error, not enough parameters:" + command);
				return true;
			}
			p=st.nextToken();
			GetIdentity(p,st.nextToken(),st.nextToken());
			return true;
		}
		if (command.equalsIgnoreCase("random") == true) {
			String p;
			if (st.countTokens() < 3) {
				PlotGraph.SetError("Matrix command error, not enough parameters:" + command);
				return true;
			}
			p=st.nextToken();
			GetRandom(p,st.nextToken(),st.nextToken());
			return true;
		}
		if (command.equalsIgnoreCase("empty") == true) {
			String p;
			if (st.countTokens() < 3) {
				PlotGraph.SetError("Matrix command error, not enough parameters:" + command);
				return true;
			}
			p=st.nextToken();
			GetEmptyMatrix(p,st.nextToken(),st.nextToken());
			return true;
		}
		// Makes an independent copy of the source under the target name through EqualMatrix.
		if (command.equalsIgnoreCase("equal") == true) {
			String p,varresult;
			if (st.countTokens() < 2) {
				PlotGraph.SetError("Matrix command error, matrix name missing in command:" + command);
				return true;
			}
			p = st.nextToken();
			 varresult=st.nextToken();
			 GraphMatrix mmm=GetTheMatrix(p);
			 if (mmm==null)
			 {
				 PlotGraph.SetError("Matrix error, equal command: matrix was not found:"+PlotGraph.RMacros(p));
				 return true;
			 }
			 mmm.EqualMatrix(varresult);
			return true;
		}
		PlotGraph.SetError("Matriz error, command not found:" + command);
		return true;
	}
	/**
	 * Non-square matrices are refused before Jama is called. For a singular matrix Jama's inverse
	 * throws, which is reported, and the receiver is left as it was.
	 */
	public void Inver(final String exp)
	{
		if (m_matrix.getRowDimension()!=m_matrix.getColumnDimension())
		{
			PlotGraph.SetError("Matrix error, Inverse operation: Matrix is not square");
			return;
		}
		if (exp.trim().length()==0)
		{
			try{
			m_matrix=m_matrix.inverse();
			}catch(Exception e){
				PlotGraph.SetError(e.toString());
				return;
			}
			return;
		}
		final GraphMatrix o=new GraphMatrix(exp);
		try{
		o.m_matrix=m_matrix.inverse();
		}catch(Exception e){
			PlotGraph.SetError(e.toString());
			return;
		}
		AddMatVariable(o);
	}
	/**
	 * Hides every registered matrix; an object listed under several names is simply hidden again
	 * for each name.
	 */
	public static void SetNotVisibleMatrixes()
	{
		String var;
		GraphMatrix m1;
		final Enumeration e=m_vars_matrix.keys();
		String st="";
		while (e.hasMoreElements())
		{
			var=(String)e.nextElement();
			m1=(GraphMatrix)m_vars_matrix.get(var);
			m1.SetVisible(false);
		}
	}
	/**
	 * The sizes are truncated from the evaluated expressions, and the result is registered under
	 * the expanded name.
	 */
	public static void GetIdentity(final String newmatrix,final String i,final String j)
	{
		String u;
		u=PlotGraph.RMacros(newmatrix);
		int r=(int)PlotGraph.Eval(i);
		if (LookForErrorJep()) return;
		int c=(int)PlotGraph.Eval(j);
		if (LookForErrorJep()) return;
			final GraphMatrix gg=new GraphMatrix(u);
			gg.m_matrix=Matrix.identity(r, c);
			AddMatVariable(gg);
	}
	public void SetMarkCol(final String fila)
	{
		final int ff=(int)PlotGraph.Eval(fila);
		if (LookForErrorJep()) return;
		m_mark_col=ff-1;
	}
	/**
	 * Each argument is an expression, or '*' to keep that coordinate. Both are evaluated before
	 * either is stored, so an error in j leaves the position unchanged; ("*", "5") keeps x and
	 * moves y to 5.
	 */
	public void SetCoor(final String i,final String j)
	{
		double ii=m_x,jj=m_y;
		if (!i.equals("*")) {
		 ii=PlotGraph.Eval(i);
		if (LookForErrorJep()) return;
		}
		if (!j.equals("*")) {
		 jj=PlotGraph.Eval(j);
		if (LookForErrorJep()) return;
		}
		m_x=ii;
		m_y=jj;
	}
	/**
	 * Empties the shared registry; the command table stays loaded.
	 */
	public static void Cls()
	{
		m_vars_matrix.clear();
	}
	/**
	 * Joins two matrices side by side. The receiver's columns come first and the named matrix's
	 * columns follow at offset q, so a 2x2 joined with a 2x1 gives a 2x3 whose last column comes
	 * from the other matrix. The row counts must match.
	 */
	public void ConcatLeftMatrix(final String exp_varname,final String match)
	{
		final GraphMatrix mat=GetTheMatrix(exp_varname);
		if (mat==null) return;
		if(mat.m_matrix.getRowDimension()!=m_matrix.getRowDimension())
		{
			PlotGraph.SetError("Matrix error, to concatenate matrixes must have the same row number");
			return;
		}
		try {
		final int newnr=m_matrix.getRowDimension();
		final int newnc=m_matrix.getColumnDimension()+mat.m_matrix.getColumnDimension();
		final Matrix mres=new Matrix(newnr,newnc);
		int q=0;
		for (int i=0;i<m_matrix.getRowDimension();i++)
		{
			for (int j=0;j<m_matrix.getColumnDimension();j++)
			{
				mres.set(i,j,m_matrix.get(i, j));
			}
			// q ends as the receiver's column count, which is the offset for the second block.
			q=m_matrix.getColumnDimension();
		}
		for (int i=0;i<mat.m_matrix.getRowDimension();i++)
		{
			for (int j=0;j<mat.m_matrix.getColumnDimension();j++)
			{
				mres.set(i,q+j,mat.m_matrix.get(i,j));
			}
		}
		if (match.trim().length()==0)
		{
			m_matrix=mres;
			return;
		}
		final GraphMatrix gmat=new GraphMatrix(match);
		gmat.m_matrix=mres;
		AddMatVariable(gmat);
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Entry point for a command line. An empty line counts as handled. Otherwise the first word
	 * chooses between the matching matrix's own parser and the general matrix commands, and the
	 * result tells the caller whether the line belonged here.
	 */
	static boolean ExecuteOnMatrix(final String line)
	{
		//si el primer token es una matriz existente el comando se aplica a ella,
		//si no, se procesa como comando general de matrices
		String mname=null;
		GraphMatrix graphmat;
		final StringTokenizer st=new StringTokenizer(line," ");
		if (st.countTokens()==0) return true;
		mname=st.nextToken();
		if (IsMatrix(mname)==true)
		{
			graphmat=GetTheMatrix(mname);
			if (PlotGraph.HasTopError()) return true;
			graphmat.Execute(line);
			return true;
		}
		return ParseGeneralCommand(line);
	}

	/**
	 * Evaluates and truncates the size; any value below 1 becomes 1.
	 */
	public void SetFontSize(final String sf)
	{
		final int f=(int)PlotGraph.Eval(sf);
		if (LookForErrorJep()) return;
		if (f<1)
		{
			m_font_size=1;
			return;
		}
		m_font_size=f;
	}

	public void Identity(final String a)
	{
		final String ex=a.trim();
		//si a esta vacio la matriz actual se vuelve identidad; si no, se crea la
		//matriz a como identidad con las mismas dimensiones de la actual
		if (ex.length()==0)
		{
			try{
			m_matrix=Matrix.identity(m_matrix.getRowDimension(),m_matrix.getColumnDimension());
			}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
			return;
		}
		// A matrix already registered under that name is replaced, and AddMatVariable keeps its
		// position.
		final GraphMatrix gg=new GraphMatrix(ex);
		try{
		gg.m_matrix=Matrix.identity(m_matrix.getRowDimension(),m_matrix.getColumnDimension());
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
		AddMatVariable(gg);
	}
	/**
	 * Passes the whole line, with the leading matrix name, to ParseCommand.
	 */
	public void Execute(final String line) {
		ParseCommand(line);
	}
	/**
	 * Element-by-element division through arrayRightDivide, and the sizes must match. Under double
	 * arithmetic a zero divisor gives an infinite or NaN element, not an error.
	 */
	public void Divide(final String optional_levar,final String var)
	{
		//divide M elemento a elemento por la matriz optional_levar
		final GraphMatrix b=GetTheMatrix(optional_levar);
		if (b==null) return;
		if (var.trim().length()==0)
		{
			try{
			m_matrix.arrayRightDivideEquals(b.m_matrix);
			}catch(Exception e){PlotGraph.SetError(e.toString());return;}
			return;
		}
		final GraphMatrix m=new GraphMatrix(var);
		try{
		m.m_matrix=m_matrix.arrayRightDivide(b.m_matrix);
		}catch(Exception e){PlotGraph.SetError(e.toString());return;}
		AddMatVariable(m);
	}
	/**
	 * Stacks the named matrix below the receiver. The column counts must match, and p ends as the
	 * receiver's row count, so a 2x3 above a 1x3 gives a 3x3.
	 */
	public void ConcatUnderMatrix(final String matnameopt,final String match)
	{
		final GraphMatrix mat=GetTheMatrix(matnameopt);
		if (mat==null) return;
		if(mat.m_matrix.getColumnDimension()!=m_matrix.getColumnDimension())
		{
			PlotGraph.SetError("Matrix error, to concatenate matrixes must have the same column number");
			return;
		}
		try {
		final int newnr=m_matrix.getRowDimension()+mat.m_matrix.getRowDimension();
		final int newnc=m_matrix.getColumnDimension();
		final Matrix mres=new Matrix(newnr,newnc);
		int p=0,q=0;
		for (int i=0;i<m_matrix.getRowDimension();i++)
		{
			for (int j=0;j<m_matrix.getColumnDimension();j++)
			{
				mres.set(i,j,m_matrix.get(i, j));
			}
			p=i+1;
		}
		for (int i=0;i<mat.m_matrix.getRowDimension();i++)
		{
			for (int j=0;j<mat.m_matrix.getColumnDimension();j++)
			{
				mres.set(p+i,j,mat.m_matrix.get(i,j));
			}
		}
		if (match.trim().length()==0)
		{
			m_matrix=mres;
			return;
		}
		final GraphMatrix gmat=new GraphMatrix(match);
		gmat.m_matrix=mres;
		AddMatVariable(gmat);
		}catch(Exception e) {PlotGraph.SetError(e.toString());return;}
	}
	/**
	 * Centres the view on the stored point. When the inherited m_mode is 2, each component is
	 * first computed with RecToPolar.
	 */
	public void GoToTheMatrix()
	{
		double sx,sy;
		sx=0;
		sy=0;
		double fx=m_x;
		double fy=m_y;
		if (m_mode==2){
			sx=m_x;
			sy=m_y;
			fx=PlotGraph.RecToPolar(sx, sy, 2,true);
			fy=PlotGraph.RecToPolar(sx, sy, 2,false);
		}
		PlotGraph.CenterPoint(fx	, fy);
	}
	/**
	 * Draws the matrix as a grid anchored at the pixel form of (m_x, m_y). A first pass formats
	 * every cell and finds the widest text, and every cell then gets that width plus 8, with a
	 * 3-pixel gap. With the widest text at 30 pixels and a font height of 12, each cell is 38x12
	 * on a 41x15 pitch, so a 2x3 matrix covers 123x30 pixels.
	 */
	private void PaintMatrix(final Graphics g)
	{
		if (m_visible==false) return;
		final Font currentf=g.getFont();
		g.setFont(new Font(m_fontname, Font.BOLD,m_font_size));
		String tmat[][];
		final int col=(int)GetColDime(),row=(int)GetRowDime();
		tmat=new String[row][col];
		int ax;
		String meme="";
		double dens;
		String an=null;
		int dd=0;
		for (int i=0;i<row;i++)
			for (int j=0;j<col;j++)
			{
				final double d=m_matrix.get(i, j);
				if (m_show_fac)
				{
					final QnFraction fc=new QnFraction(d);
					if (fc.IsConverted())
						tmat[i][j] = fc.GetFraction();
					else
						tmat[i][j]=PlotGraph.GetLabelNumFormat(d);
				}
				else
				tmat[i][j]=PlotGraph.GetLabelNumFormat(d);
				final String s=tmat[i][j];
				final int sw=QnGraphicString.GetStringWidth(g.getFont(), s);
				if (dd<sw) dd=sw;
			}
		final int H=QnGraphicString.GetFontHeight(g.getFont());
		final int strWidth=dd+8;
    	final int dx=3;
    	final int dy=3;
    	final int heigth=H+dy;
    	final int width=strWidth+dx;
    	final int totwidth=width*col;
    	final int totheigth=heigth*row;
    	int fil,colu;
    	final int copy_x=PlotGraph.GetDx(m_x);
    	final int copy_y=PlotGraph.GetDy(m_y);
    	int y1=copy_y;
    	int x1=copy_x;
    	g.setColor(m_mback_color);
    	// The backdrop starts 4 pixels left of and above the first cell and is 6 pixels larger
    	// than the grid in each direction.
    	g.fill3DRect(x1 - 4, y1-4 , totwidth+6,  totheigth+6, true );
    	y1=copy_y;
    	x1=copy_x;
    	int i=0,j=0;
    	g.setColor(m_font_color);
    	String sval=m_name + "(" + (int)GetRowDime() + " x " + (int)GetColDime() + ")=";
    	int width_s=QnGraphicString.GetStringWidth(g.getFont(), sval);
    	// The label, such as 'A(2 x 3)=', is drawn to the left of the backdrop at the grid's
    	// vertical middle.
    	g.drawString(sval, x1-(width_s+6), y1+totheigth/2);
    	for ( i=0;i<row;i++) {
    		colu=x1;x1=copy_x;
    		for ( j=0;j<col;j++) {
    			// Highlight order: the marked element wins over the marked row, which wins over
    			// the marked column; all other cells are white.
    			if (m_mark_visible)
    			{
    					if ((m_mark_erow==i) && (m_mark_ecol==j))
    						g.setColor(m_mark_ecolor);
    					else
    					if (m_mark_row==i)
    						g.setColor(m_mark_rcolor);
    					else
    					if (m_mark_col==j)
    						g.setColor(m_mark_ccolor);
    					else
    						g.setColor(Color.white);
    			}
    			else
    				g.setColor(Color.white)  ;
				g.fillRect( colu,  y1,  strWidth, H );
				g.setColor(Color.black);
				g.drawRect( colu,  y1,  strWidth, H );
				g.setColor(m_font_color);
				g.drawString(tmat[i][j], colu+4, y1+H-1);
    			if ((m_jcut==j) && m_jcut_visible)
    			{
    				g.setColor(m_jcut_color);
    				g.fill3DRect(colu, copy_y-4, dx,totheigth+6, true);
    			}
    			if ((m_icut==i) && (m_icut_visible))
    			{
    				g.setColor(m_icut_color);
    				g.fill3DRect(copy_x-4, y1-1, totwidth+6,dy, true);
    			}
    			colu+=width;
			}
			y1+=heigth;
		}
		// Restores the caller's font so that later drawing is unaffected.
		g.setFont(currentf);
	}
	/**
	 * Clears element (i, j) by adding a multiple of pivot row ppivote to row i, all 1-based. The
	 * factor is k = -a[i][j] / a[pivot][j]: with 6 in row 2 and 3 in pivot row 1, k = -2 and row 2
	 * gets -2 times row 1, making that element 0. A target that is already exactly zero needs
	 * nothing, and a zero pivot element is an error.
	 */
	public void MakeZero(final String i,final String j,final String ppivote,final String varop,
			final String opt_to_identity_gmat)
	{
		final int l=(int)PlotGraph.Eval(i)-1;
		if (LookForErrorJep()) return;
		final int c=(int)PlotGraph.Eval(j)-1;
		if (LookForErrorJep()) return;
		final int pivote=(int)PlotGraph.Eval(ppivote)-1;
		if (LookForErrorJep()) return;
		double value=0;
		String mes="";
		//cero1=cero1+alfa1*cerop
		try{
		if (m_matrix.get(l,c)==0)
		{
			if (m_trace)
				PlotGraph.StrOutln("No operation needed");
			PlotGraph.SetNotice("No operation needed");
			return;
		}
		if (m_matrix.get(pivote,c)==0)
		{
			PlotGraph.SetError("Matrix error making zero, Impossible operation! the pivote element is zero");
			return;
		}
		final double  k=-(m_matrix.get(l, c)/m_matrix.get(pivote,c));
		for(int j1=0;j1<m_matrix.getColumnDimension();j1++)
		{
			value=m_matrix.get(l, j1)+k*m_matrix.get(pivote,j1);
			m_matrix.set(l,j1,value);
		}
		String op_text=null;
		if (m_show_fac)
		{
			final QnFraction fac=new QnFraction(k);
			if (fac.IsConverted())
				op_text=fac.GetFraction();
			else
				op_text=PlotGraph.GetLabelNumFormat(k);
		}
		else
			op_text=PlotGraph.GetLabelNumFormat(k);
		String kone=op_text+"*F"+(pivote+1)+")";
		if (kone.startsWith("-")==false) kone="+"+kone;
		mes="Matrix "+m_name+": Row Operation(F"+(l+1)+"= F"+(l+1)+kone;
		if (m_trace)
			PlotGraph.StrOutln(mes);
		// The identity copy receives the same step through RowOperation, with the factor's display
		// text evaluated again there. This happens after the message is printed and before it is
		// stored in varop.
		if (opt_to_identity_gmat.trim().length()!=0)
		{
			Identity(opt_to_identity_gmat);
			if (IsMatrix(opt_to_identity_gmat)==false)
				return;
			final GraphMatrix graid=GetTheMatrix(opt_to_identity_gmat);
			//aplica la misma operacion a la matriz identidad
			graid.RowOperation(i,ppivote,op_text,"");
		}
		if (varop.trim().length()==0) return;
		PlotGraph.AddStrVar(varop, mes);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(e.toString());
			return;
		}
	}
}
