/*
 * Wraps a JCM DataTableInput grid of numbers so that a script can drive it through text commands.
 * ExecuteCommand reads the first word of a command and runs the matching grid operation. It
 * evaluates each numeric argument with PlotGraph.Eval and checks PlotGraph.LookForErrorJep
 * straight after, reporting problems through PlotGraph.SetError and returning early. SetUpInstance
 * sizes the grid from a "rows cols" string, while SetData and GetData move the whole grid to and
 * from a bracketed text form. Error messages carry the component name only after SetName has been
 * called, since m_name starts empty.
 */
package unnamed;

import edu.hws.jcm.awt.DataTableInput;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class Comp_DataTableInput extends DataTableInput implements QnCustomComponent,QueenLoadableComponent{
    /**
     * Appears only in error and notice text, after the class name; SetName keeps it equal to the
     * AWT component name.
     */
    private String m_name="";
    protected boolean m_enabled=true;
    protected Hashtable m_hcmd_events=new Hashtable();

public void ComponentDeleted() {
}

/**
 * Rows are added automatically and the empty cell value starts at 0, which GetData writes in place
 * of any cell that reads as NaN.
 */
Comp_DataTableInput(){
super("name",1);
setAutoAddRows(true);
setEmptyCellValue(0);
}


/**
 * Every failing branch reports an error and returns before the repaint and validate at the end, so
 * the grid is redrawn only after a recognised command runs to completion; an empty command is
 * ignored silently.
 */
public void ExecuteCommand(StringTokenizer tkn_command,String str_command){
 if(tkn_command.countTokens()==0){
    return;
 }

String str="";
str=tkn_command.nextToken();
if(str.equalsIgnoreCase("on")){
    setVisible(true);
}else if(str.equalsIgnoreCase("off")){
    setVisible(false);
}else if (str.equalsIgnoreCase("enabled")){
    setEnabled(true);

}else if (str.equalsIgnoreCase("disabled")){
    setEnabled(false);
}else if (str.equalsIgnoreCase("rownumon")){
    setShowRowNumbers(true);
}else if (str.equalsIgnoreCase("rownumoff")){
    setShowRowNumbers(false);
}else if (str.equalsIgnoreCase("coltitleon")){
    setShowColumnTitles(true);
}else if (str.equalsIgnoreCase("coltitleoff")){
    setShowColumnTitles(false);
}else if (str.equalsIgnoreCase("autorowon")){
    setAutoAddRows(true);
}else if (str.equalsIgnoreCase("autorowoff")){
    setAutoAddRows(false);
}else if (str.equalsIgnoreCase("insertrow")){
    insertRow();
}else if (str.equalsIgnoreCase("addcol")){
    addColumn();
}else if (str.equalsIgnoreCase("cls")){
    clear();
}else if (str.equalsIgnoreCase("delrow"))
{
 this.deleteCurrentRow();
} else if (str.equalsIgnoreCase("addcolname"))
{
	  // The check only ensures that something follows the keyword; the name itself comes from the
	  // raw command string through GetTheRestOfTheString, not from the tokenizer.
	  if(tkn_command.countTokens()<1)
      {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
      addColumn();
      // The column just added is the last one, at index getColumnCount()-1, so the name lands on
      // it.
      this.setColumnName(getColumnCount()-1, PlotGraph.GetTheRestOfTheString(str_command,2));
 }else if (str.equalsIgnoreCase("dim"))
{             int int_val=0;
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
      // Grows the column count to the evaluated, positive value.
      int_val=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
      if(PlotGraph.LookForErrorJep()){
         return;
     }
      while(getColumnCount()<int_val) this.addColumn();
 }else if (str.equalsIgnoreCase("addrows"))
{             int int_val=0;
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
            int_val=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
             if(PlotGraph.LookForErrorJep()){
               return;
              }
      // The cast truncates before Math.abs, so "addrows 2.9" adds 2 rows and "addrows -3" adds 3.
      this.addRows(int_val);
 }else if (str.equalsIgnoreCase("val"))
{             int int_row,int_col;
              double dbl_value=0;
      if(tkn_command.countTokens()<3)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
     // Truncation and Math.abs give row 2 for an argument of -2.7; the same rule holds for the
     // column and for every other index argument in this method.
     int_row=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
     }
     int_col=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
     }
     dbl_value=PlotGraph.Eval(tkn_command.nextToken());
     if(PlotGraph.LookForErrorJep()){
               return;
      }
   // The script gives columns starting at 1, so 1 is subtracted. "val 2 3 5" writes 5 into row 2,
   // column index 2. The row is passed as given.
   // JCM reads a cell out of range as NaN and ignores a write to it.
   if(Double.isNaN(this.getCellContents(int_row, int_col-1)) && !Double.isNaN(this.getEmptyCellValue()))
   {
   PlotGraph.SetError(this.GetType()+"."+m_name+"Index out range in operation :"+str);
   return;
   }
   this.setCellContents(int_row, int_col-1, dbl_value);

}else if (str.equalsIgnoreCase("colcount"))
{ 
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
       int int_val= this.getColumnCount();
       PlotGraph.SetVariable(tkn_command.nextToken(),int_val);
}
else if (str.equalsIgnoreCase("rowcount"))
{
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
       // Uses getNonEmptyRowCount, the same count GetData walks, and not a count of every
       // allocated row.
       int int_val= this.getNonEmptyRowCount();
       PlotGraph.SetVariable(tkn_command.nextToken(),int_val);
}
else if (str.equalsIgnoreCase("gcurrentrow"))
{
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
       int int_val= this.getCurrentRowNumber();
       PlotGraph.SetVariable(tkn_command.nextToken(),int_val);
      
}
else if (str.equalsIgnoreCase("gcolname"))
{
      if(tkn_command.countTokens()<2)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
     // For example, "gcolname 1 v" stores the first column's name in string variable v; an index
     // that makes getColumnName throw becomes a script error.
     int int_col=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
     }
    try{
       String str_val= this.getColumnName(int_col-1);
       PlotGraph.AddStrVar(tkn_command.nextToken(),str_val);
      }catch(Exception exc){
       PlotGraph.SetError(this.GetType()+"."+m_name+" Column Index "+int_col+" out range in operation :"+str);
       return;
      }
}
else if (str.equalsIgnoreCase("gval"))
{
      if(tkn_command.countTokens()<3)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
     int int_row,int_col;
     int_row=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
     }
     int_col=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
      }
    try{
       double dbl_val= this.getCellContents(int_row, int_col-1);
       if(Double.isNaN(dbl_val)){
            //an empty cell is reported as out of range
           PlotGraph.SetError(this.GetType()+"."+m_name+" Index out range in operation :"+str);
           return;
       }
       PlotGraph.SetVariable(tkn_command.nextToken(), dbl_val);
      }catch(Exception exc){
       PlotGraph.SetError(this.GetType()+"."+m_name+" Index out range in operation :"+str);
       return;
      }
}
else if (str.equalsIgnoreCase("colname"))
{
      if(tkn_command.countTokens()<2)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
     int int_col=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
     }
    try{
       // Macros in the new name are expanded by RMacros before it is set, and the text is taken
       // from position 3 because the keyword and the index come first.
       setColumnName(int_col-1,PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(str_command,3)));
      }catch(Exception exc){
       PlotGraph.SetError(this.GetType()+"."+m_name+" Column Index "+int_col+" out range in operation :"+str);
       return;
      }
}else if (str.equalsIgnoreCase("currentrow"))
     {
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
     // Unlike the column commands, the row number is used without subtracting 1.
     int int_row=Math.abs((int)PlotGraph.Eval(tkn_command.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return;
     }
    try{
       // The script gives rows starting at 1, as JCM numbers them.
       this.setCurrentRowNumber(int_row);
      }catch(Exception exc){
       PlotGraph.SetError(this.GetType()+"."+m_name+" Column Index "+int_row+" out range in operation :"+str);
       return;
      }        
}else if (str.equalsIgnoreCase("valempty"))
     {
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
       // Any evaluated double is accepted, including 0 or a negative value.
       double val=PlotGraph.Eval(tkn_command.nextToken());
       if(PlotGraph.LookForErrorJep()){return;}
       setEmptyCellValue(val);
}else if (str.equalsIgnoreCase("data"))
     {
      if(tkn_command.countTokens()<1)
     {
      PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
      }
     this.SetData( PlotGraph.GetTheRestOfTheString(str_command,2));
    
}else if (str.equalsIgnoreCase("gdata"))
     {
      String str_val= this.GetData();
      // With a variable name the grid text is stored as a string variable; without one it is only
      // shown as a notice.
      if(tkn_command.hasMoreTokens())
        {
         PlotGraph.AddStrVar(tkn_command.nextToken(),str_val);
        }else{
         PlotGraph.SetNotice(this.GetType()+"."+m_name+" Data->"+str_val);
        }
}else if (str.equalsIgnoreCase("cellcolor"))
     {
      if(tkn_command.countTokens()<1)
        {
         PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
        }
       // The same colour parsing, from the rest of the raw command with PlotGraph.GetTheColor() as
       // the second argument, serves cellcolor, blankcolor, labelcolor and gridcolor.
       this.setCellBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str_command,2),PlotGraph.GetTheColor()));
     
}else if (str.equalsIgnoreCase("blankcolor"))
     {
      if(tkn_command.countTokens()<1)
        {
         PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
        }
       this.setBlankBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str_command,2),PlotGraph.GetTheColor()));
     
}else if (str.equalsIgnoreCase("labelcolor"))
     {
      if(tkn_command.countTokens()<1)
        {
         PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
        }
       this.setLabelBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str_command,2),PlotGraph.GetTheColor()));
     
}else if (str.equalsIgnoreCase("gridcolor"))
     {
      if(tkn_command.countTokens()<1)
        {
         PlotGraph.SetError(this.GetType()+"."+m_name+" Not enough parameter for the operation:"+str);
      return;
        }
       this.setGridColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str_command,2),PlotGraph.GetTheColor()));

}else{
  // An unknown keyword is reported and returns before the repaint, so it leaves the grid
  // untouched.
  PlotGraph.SetError(this.GetType()+"."+m_name+":Error Component, command does not exist"+str);
  return;
}
this.repaint();
this.validate();
}

/**
 * Accepts an empty string, which keeps the constructor's grid, or at least two expressions for
 * rows and columns; extra tokens are ignored. "5 3" adds 5 rows, then adds columns until there are
 * 3, and a grid that already has more columns keeps them. Returns false on an evaluation error or
 * when PlotGraph.HasTopError reports one.
 */
public boolean SetUpInstance(String str_param){
    int int_cols=0,int_rows=0;
    // Macros are expanded before tokenizing, so one macro may supply both numbers.
    str_param=PlotGraph.RMacros(str_param);
    StringTokenizer stk_pms=new StringTokenizer(str_param);
    if(stk_pms.countTokens()==0){
      //no parameters: keep the defaults
      return (true);
    }

    if(stk_pms.countTokens()<2){
       PlotGraph.SetError("No enough parameters on initialization.");
       return (false);
    }
    int_rows=Math.abs((int)PlotGraph.Eval(stk_pms.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return (false);
      }
     int_cols=Math.abs((int)PlotGraph.Eval(stk_pms.nextToken()));
     if(PlotGraph.LookForErrorJep()){
               return (false);
      }
    addRows(int_rows);
    if(int_cols>getColumnCount()){
          int  int_ncalls=int_cols-getColumnCount();
            for(int x=1;x<=int_ncalls;x++)  {
                this.addColumn();
            }
    }
    if(PlotGraph.HasTopError())
            return(false);
return(true);
}


/**
 * Returns the runtime class name, "unnamed.Comp_DataTableInput" here, which begins every message
 * this class reports.
 */
public String GetType(){
    return (getClass().getName());
}


public void ComponentAdded() {
}


/**
 * Reads the form that GetData writes. "[1,2,][3,4,]" splits on the brackets into two row strings,
 * and each of those splits on commas into cell expressions. StringTokenizer skips empty pieces, so
 * the trailing commas add no cells. Cells are written from row 1 and from column index 0. Before
 * the first row is written, the grid grows to that row's width and gains as many added rows as
 * there are bracketed rows.
 */
public void SetData(String str_data){
 double dbl_val=0;
 str_data=PlotGraph.RMacros(str_data);
 String str_val="";
 StringTokenizer stk_general=new StringTokenizer(str_data,"[]");//one token per bracketed row
 // An empty string or "[]" gives no tokens and is an error, before any cell changes.
 int int_rows=stk_general.countTokens();
    if(int_rows==0){
          PlotGraph.SetError(GetType()+"."+m_name+": Data error");
          return;
       }
   int int_row=1;
    while(stk_general.hasMoreTokens()){
        StringTokenizer stk_data=new StringTokenizer(stk_general.nextToken(),",");//comma separated
         int int_cols=stk_data.countTokens();
         if(int_cols==0){
             PlotGraph.SetError(GetType()+"."+m_name+": Data error");
             return;
         }
        if(int_row==1){
            //size rows & columns from the first row
            while(getColumnCount()<int_cols) this.addColumn();
            this.addRows(int_rows);
            if(int_cols>getColumnCount()){
                int  int_ncalls=int_cols-getColumnCount();
                for(int x=1;x<=int_ncalls;x++)  {
                    this.addColumn();
                }
            }
         }
        int int_col=0;
        str_val="";
        while(stk_data.hasMoreTokens())
          {
            // Each cell is an expression evaluated on its own, so "[1+1,x]" works when x is a
            // script variable; a failing cell stops the parse and leaves the cells already written
            // in place.
            dbl_val=PlotGraph.Eval(stk_data.nextToken());
            if(PlotGraph.LookForErrorJep()){
               return;
            }
            try{
               this.setCellContents(int_row,int_col++, dbl_val);
             }catch(Exception exc){
                PlotGraph.SetError(exc.toString());
                return;
             }
      }
      int_row++;
  }
}


/**
 * Walks rows 1 through getNonEmptyRowCount and every column, formatting each value with
 * PlotGraph.GetLabelNumFormat followed by a comma. A 2 by 2 grid holding 1, 2, 3 and 4 therefore
 * gives "[1,2,][3,4,]", with the digits as that formatter prints them. An empty grid gives "", and
 * any read exception reports an error and returns "" instead of partial text.
 */
public String GetData(){
 if(getNonEmptyRowCount()==0){
    return "";
 }
 String str_data="";
 for(int int_row=1;int_row<=getNonEmptyRowCount();int_row++){
    // str_row starts from all the text built so far, so assigning it back to str_data appends one
    // bracketed row on each pass.
    String str_row=str_data+"[";
    int int_col=0;
    while(int_col<getColumnCount()){
       try{
          double dbl_val=this.getCellContents(int_row,int_col);
          if(Double.isNaN(dbl_val)){
             //empty cells are written with the empty cell value
             dbl_val=this.getEmptyCellValue();
          }
          str_row=str_row+PlotGraph.GetLabelNumFormat(dbl_val)+",";
          int_col++;
       }catch(Exception exc){
          PlotGraph.SetError(exc.toString());
          return "";
       }
    }
    str_data=str_row+"]";
 }
 return str_data;
}


/**
 * Keeps the name used in messages and the AWT component name equal.
 */
public void SetName(String str_name){
this.m_name=str_name;
this.setName(str_name);
}

}
