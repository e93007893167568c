package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnFile 
{
    static final String FILE_OP="file";
    static final String DEFAULTDATADRECTORY="data/";

    static boolean   m_Help_Isloaded=false;
    static Vector    m_HelpTopics = new Vector();

    static Hashtable m_operations=new Hashtable();
    static boolean   m_ope_loaded=false;

    private static String m_path="";
    private static Hashtable m_HFiles=new Hashtable();
    private Vector      m_Vec_lines=new Vector();
    private String      m_file_name=""; 
	private File        m_file=null; 
	private String      m_separator="|"; 

  //===========================================================================
 private static boolean ParseCommandOnElements(String pv_command) 
  //===========================================================================
 {
    if (pv_command.trim().length()==0) return true;

    StringTokenizer aStok = new StringTokenizer(pv_command," ");

    // A lone word that names a registered file shows its summary; an unknown name returns false so
    // the caller can report the command as not handled.
    if(aStok.countTokens()==1)//showing the element summary
    {
        String aName = PlotGraph.RMacros(pv_command);

        if(!QnFile.IsFile(aName)) return false; //error: is not a File

        QnFile aFile=QnFile.GetFile(aName);

        PlotGraph.SetNotice("File: "+aName+aFile.toString());

        return true;
    }

    String aEls_name=PlotGraph.RMacros(aStok.nextToken());

    if(!QnFile.IsFile(aEls_name)) return false; //error: is not a File

    // Registered names are checked just above, so the file found here is not null.
    QnFile aQnFile=QnFile.GetFile(aEls_name);
    // When a file name is given, the operation word is required; this reads the second token of
    // the command.
    String aOpe=PlotGraph.RMacros(aStok.nextToken());

    //writing
    if(aOpe.equalsIgnoreCase("write"))
       aQnFile.Write();//writing the file
    //get a line
    else if(aOpe.equalsIgnoreCase("line")) 
       {
           if (aStok.countTokens()<1) //verify paramters
              {
                PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
                return true;
               }

           // The evaluated index is truncated to an int, so 2.9 selects line 2.
           int aIndex=(int)PlotGraph.Eval(aStok.nextToken());

           if (PlotGraph.LookForErrorJep()) return true;

           String aRet=aQnFile.GetLine(aIndex);
       
           if(PlotGraph.HasTopError()) return true;

           String aVar="";
           if(aStok.hasMoreTokens())  aVar=aStok.nextToken();

           if(aVar.length()==0)//showing the line
              PlotGraph.SetNotice("File("+aEls_name+")"+" line "+aIndex+"="+aRet);
           else PlotGraph.AddStrVar(aVar,aRet,false);
        }
// Line count
    else if(aOpe.equalsIgnoreCase("clines")) 
         {
            String aVar="";
            if(aStok.hasMoreTokens())  aVar=aStok.nextToken();

            if(aVar.length()==0)//showing the line count
               PlotGraph.SetNotice("File("+aEls_name+")"+" line number= "+aQnFile.GetCountLines());
            else PlotGraph.SetVariable(aVar,aQnFile.GetCountLines());
         }
// Count Field
   else if(aOpe.equalsIgnoreCase("cfields"))
     {
        int aLine=0, aCount=0;

           if (aStok.countTokens()<1) //verify paramters
              {
                PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
                return true;
               }

           aLine=(int)PlotGraph.Eval(aStok.nextToken());
           if (PlotGraph.LookForErrorJep()) return true;
           aCount=aQnFile.GetFieldCountInLine(aLine);

           if(PlotGraph.HasTopError()) return true;

           String aVar="";
           if(aStok.hasMoreTokens())  aVar=aStok.nextToken();

           if(aVar.length()==0)//showing the field count
              PlotGraph.SetNotice("File("+aEls_name+")"+": line "+aLine+" has "+aCount+" fields, using the separator:"+aQnFile.GetSeparator());

           else PlotGraph.SetVariable(aVar,aCount);
     }
// field
   else if(aOpe.equalsIgnoreCase("field"))
     {
        int aLine=0, aField=0;

           if (aStok.countTokens()<2) //verify paramters
              {
                PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
                return true;
               }

           aLine=(int)PlotGraph.Eval(aStok.nextToken());
           if (PlotGraph.LookForErrorJep()) return true;

           aField=(int)PlotGraph.Eval(aStok.nextToken());
           if (PlotGraph.LookForErrorJep()) return true;

           String aVar="";
           if(aStok.hasMoreTokens())  aVar=aStok.nextToken();

           if(aVar.length()==0)//showing the field
             {
               String aRet=aQnFile.GetFieldInLineLikeString(aLine,aField);

               if(PlotGraph.HasTopError()) return true;

               PlotGraph.SetNotice("File("+aEls_name+")"+": line("+aLine+") field("+aField+")="+aRet);
               return true;
             }
            else //add variable
             {
                int aT=PlotGraph.WhatTypeOfVariable(aVar);
                // Type 2, 7 or 0 gets the field as text and type 1 as a number; any other variable
                // type is rejected with its type name.
                if(aT==7 || aT==0 || aT==2) //stored as string
                  {
                    String aRet=aQnFile.GetFieldInLineLikeString(aLine,aField);
                    if(PlotGraph.HasTopError()) return true;

                    PlotGraph.AddStrVar(aVar,aRet,false);
                  }
                else if(aT==1) //stored as number
                  {
                    double aRet=aQnFile.GetFieldInLineLikeNumeric(aLine,aField);
                    if(PlotGraph.HasTopError()) return true;

                    PlotGraph.SetVariable(aVar,aRet);
                  }
                else PlotGraph.SetError(FILE_OP+" Typer variable invalid: "+PlotGraph.VARTYPE_ARRAY[aT]);
            }


     }
//Insert a line
  else if(aOpe.equalsIgnoreCase("insert"))
   {
        int aIndex=0;

           if (aStok.countTokens()<2) //verify paramters
            {
                PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
                return true;
            }

	   String aIndex_str=aStok.nextToken();
           aIndex=(int)PlotGraph.Eval(aIndex_str);
           if (PlotGraph.LookForErrorJep()) return true;
          
	   // The payload is the text after the file name, the operation word and the index.
	   String aSubStr = PlotGraph.GetTheRestOfTheString(pv_command,3);
           aSubStr=PlotGraph.RMacros(aSubStr);

           if(PlotGraph.HasTopError()) return true;

	   aQnFile.InsertLine(aSubStr,aIndex);
   }

//update 
  else if(aOpe.equalsIgnoreCase("update"))
   {
        int aIndex=0;

           if (aStok.countTokens()<2) //verify paramters
            {
                PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
                return true;
            }

	   String aIndex_str=aStok.nextToken();
           aIndex=(int)PlotGraph.Eval(aIndex_str);
           if (PlotGraph.LookForErrorJep()) return true;
          
	   // Same payload as in insert.
	   String aSubStr = PlotGraph.GetTheRestOfTheString(pv_command,3);
           aSubStr=PlotGraph.RMacros(aSubStr);

           if(PlotGraph.HasTopError()) return true;

	   aQnFile.UpdateLine(aSubStr,aIndex);
   }

//add line
 else if(aOpe.equalsIgnoreCase("add")) 
   {
        String aLine="";

        if(aStok.countTokens()<1) //verify paramters
         {
            PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
            return true;
         }

        // Everything after the first two words is taken: the value of a string variable (type 2),
        // the text inside quotes (type 7), otherwise the literal text after macro expansion.
        String aTote=PlotGraph.GetTheRestOfTheString(pv_command,2);
        int aTipo=PlotGraph.WhatTypeOfVariable(aTote);
        if(aTipo==2 || aTipo==7) //the rest names a string variable or is a quoted text
           aLine=aTipo==2?PlotGraph.GetStrVar(aTote):PlotGraph.GeTtingStingVariable(aTote);
        else aLine=PlotGraph.RMacros(aTote); 

        if(PlotGraph.HasTopError()) return true;

        aQnFile.AddLine(aLine);
    }
 else if(aOpe.equalsIgnoreCase("addvar"))
   {
        if(aStok.countTokens()<1) //verify paramters
         {
            PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
            return true;
         }

        String aVariable=PlotGraph.RMacros(aStok.nextToken());

        aVariable=PlotGraph.GetStrVar(aVariable);

        if(PlotGraph.HasTopError()) return true;

        aQnFile.AddLine(aVariable);
   }
//change name
  else if(aOpe.equalsIgnoreCase("name"))  //change the name
   {
       if(aStok.countTokens()==0) //showing
       {
          PlotGraph.SetNotice(aEls_name+":"+" name="+aQnFile.GetFileName());
          return true;
       }

       String aNewName=aStok.nextToken(); //new name
       aQnFile.SetFileName(aNewName);  //change the name to QnFile
  }

//delete
  else if(aOpe.equalsIgnoreCase("delete"))  
   {
        if(aStok.countTokens()<1) //verify paramters
         {
            PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aOpe);
            return true;
         }

         String aTote=aStok.nextToken();
         // "*" clears all lines instead of deleting one.
         if(aTote.equals("*"))
           {
            aQnFile.ClsLines();
            return true;
           }

         int aIndex=(int)PlotGraph.Eval(aTote);
         if (PlotGraph.LookForErrorJep()) return true;

         aQnFile.DeleteLine(aIndex);
   }
// separator
   else if(aOpe.equalsIgnoreCase("separator"))
     {
           String aName="";
           if(aStok.hasMoreTokens())  
             {
                aName=aStok.nextToken();
                aQnFile.SetSeparator(aName);
             }
           else PlotGraph.SetNotice("File: "+aEls_name+"(separator)=> "+ aQnFile.GetSeparator());

      }

//Content Show
  else if(aOpe.equalsIgnoreCase("content")) 
         {
           String aName="";
           if(aStok.hasMoreTokens())  
             {
                aName=aStok.nextToken();
                PlotGraph.AddStrVar(aName,aQnFile.GetAllLines(),false);
             }
           else PlotGraph.StrOutln("File: "+aEls_name+"("+aQnFile.GetFileName()+")"+":\n"+aQnFile.GetAllLines(),false);

         }

//cls lines
  else if(aOpe.equalsIgnoreCase("cls"))
       aQnFile.ClsLines();
// Other operation
  else 
   {
        PlotGraph.SetError(FILE_OP+" command error, command not found: "+aOpe);
        return true; //error of type operation
   }

 // Every recognised operation returns true even when it recorded an error, so the caller must
 // check the error state rather than the result.
 return true; //ok, command was executed
} //end of routine


  //===========================================================================
 public static void ClsFiles()//clean the files
  //===========================================================================
{
    m_HFiles.clear();
}

  //===========================================================================
 public static String FilesList()//build a string with the list of files
  //===========================================================================
{
   if(m_HFiles.size()==0) return "No File\n";

   Enumeration aE=m_HFiles.keys(); //recover the set of keys

   String aRet="";
        aRet +="\n---      File LIST     -----\n";
        aRet +="------------------\n";
        aRet +="No   File   Name \n";
        aRet +="------------------\n";

   QnFile aQnFile=null;
   String aName="";
   int    aCont=1;

   while(aE.hasMoreElements()) //while this element has more elements
   {
     aName=(String)aE.nextElement(); //take the name of the different QnFile
     aQnFile= (QnFile)m_HFiles.get(aName); //recover the QnFile
     // Numbering follows Hashtable key order, which is not insertion order and can change between
     // calls.
     aRet+=""+aCont+++".- "+aName+":"+aQnFile.toString()+"\n";
   } 

    aRet+="\n";
   
   return aRet;

} //end Function


  //===========================================================================
private int GetFieldCountInLine(int pv_index)
  //===========================================================================
{
   pv_index--;

   if(!IsIndexValid(pv_index)) return 0;

   String aStr=(String)m_Vec_lines.elementAt(pv_index);

   StringTokenizer aStok = new StringTokenizer(aStr,GetSeparator()); 

   return  aStok.countTokens();
}

  //===========================================================================
private void UpdateLine(String pv_Tot,int pv_index)
  //===========================================================================
{
  // When the index equals the line count it names the last line, so that line is removed and the
  // new text appended; otherwise the line is removed and the text inserted at the same 1-based
  // position. An invalid index still reaches the insert or add step, which reports its own range
  // error or appends.
  if(pv_index==m_Vec_lines.size())
    {
      DeleteLine(pv_index);
      AddLine(pv_Tot);
    }
  else 
    {
       DeleteLine(pv_index);
       InsertLine(pv_Tot,pv_index);
    }
}

  //===========================================================================
private String GetFieldInLineLikeString(int pv_line,int pv_field)
  //===========================================================================
{
   // Lines are addressed from 1 by callers; this converts to the 0-based position in the vector,
   // so line 1 maps to element 0.
   pv_line--;

   if(!IsIndexValid(pv_line)) return "";

   String aStr=(String)m_Vec_lines.elementAt(pv_line);

   StringTokenizer aStok = new StringTokenizer(aStr,GetSeparator()); 

   //verify if field index really exist
    if(pv_field<1 || pv_field>aStok.countTokens()) 
       {
           PlotGraph.SetError("File error, index field out range:"+pv_field);
           return "";
       }
     String aRes="";

    // The tokenizer only moves forward, so the loop reads tokens 1..pv_field and keeps the last,
    // e.g. field 3 of "x|y|z" yields "z".
    for(int i=1;i<=pv_field;i++)
        aRes=aStok.nextToken();

   return aRes;
}

  //===========================================================================
  private void SetFileName(String pv_name) 
  //===========================================================================
{
     m_file_name=PlotGraph.RMacros(pv_name);
 }

  //===========================================================================
  private void Write()//save all lines of the QnFile to a one file in disk
  //===========================================================================
{
    String aStr="";

    for(int i=0;i<m_Vec_lines.size();i++)
        aStr+=(String)m_Vec_lines.elementAt(i)+"\n";

     // The stored name is replaced by the formatted path before writing, so a later Write formats
     // the already formatted name again.
     m_file_name=PlotGraph.GetFormattedPath(m_file_name,m_path, ".data"); //format the name

    PlotGraph.WriteFile(m_file_name, aStr);
}

  //===========================================================================
private String GetLine(int pv_index)//get the contents of a line
  //===========================================================================
{
  pv_index--;

  if(!IsIndexValid(pv_index)) return ""; //verify capacity of index

  return (String)m_Vec_lines.elementAt(pv_index);
}

  //===========================================================================
private void AddLine(String pv_line)//add a line to QnFile
  //===========================================================================
{
   // Text containing newlines becomes several lines; empty lines are dropped because the tokenizer
   // skips consecutive delimiters, and an empty string adds nothing.
   StringTokenizer aStok = new StringTokenizer(pv_line,"\n"); //using a tokenizer stoken

   while(aStok.hasMoreTokens()) //Verify if has more tokens
         m_Vec_lines.addElement(aStok.nextToken());           //add a next token to the Vector
}

  //===========================================================================
public static void DeleteFile(String pv_name)//delete a element of the QnFile
  //===========================================================================
{
   String aName=PlotGraph.RMacros(pv_name);

   if(!m_HFiles.containsKey(aName)) 
       {
           PlotGraph.SetError("File error, element was not found:"+aName);
           return;
       }

   m_HFiles.remove(aName); //remove the QnFile
}

  //===========================================================================
private void ClsLines()//clean the lines of the file
  //===========================================================================
{
  m_Vec_lines.removeAllElements();
}

  //===========================================================================
private double GetFieldInLineLikeNumeric(int pv_line,int pv_field)
  //===========================================================================
{
  pv_line--;

  if(!IsIndexValid(pv_line)) return 0.0;

  String aStr=(String)m_Vec_lines.elementAt(pv_line);

  StringTokenizer aStok = new StringTokenizer(aStr,GetSeparator() ); 

  //verify if field index really exist
   if(pv_field<0 || pv_field>aStok.countTokens()) 
       {
           PlotGraph.SetError("File error, index field out range:"+pv_field);
           return 0.0;
       }
 
   String aStr_n="";

    for(int i=1;i<=pv_field;i++)
        aStr_n=aStok.nextToken();

    //convert to number the String of the field
    double aRet=0.0;

    try
      {
        // Any parse failure, including an empty or non-numeric field, is reported through
        // PlotGraph and returns 0.0, so callers must check HasTopError to tell an error from a
        // real zero.
        aRet=Double.valueOf(aStr_n);//converting a string value to double value
      }
    catch(Exception e)
         {
           PlotGraph.SetError("File error, impossible to conver Field:"+pv_field+" to numeric");
           return 0.0;// error: the field is not numeric
         }
   return aRet;
}

public String toString() //show the sumary of the file
  {
   return "("+this.GetFileName()+")->"+"Lines("+GetCountLines()+")";
  }

  //===========================================================================
QnFile(String pv_name,String pv_like) //construct a Qn file, pv_like is "create" or "open"
  //===========================================================================
{
    this(pv_name,pv_like,"|");
}

  //===========================================================================
QnFile(String pv_name,String pv_like,String pv_separator) //construct a Qn file, pv_like is "create" or "open"
  //===========================================================================
{
    // The name is resolved against the current data path with a ".txt" extension before anything
    // else; if that reports an error the object is left with the default separator, no name and no
    // lines, but it is still created.
    String aName=PlotGraph.GetFormattedPath(pv_name,GetDataPath(), ".txt"); //format the name

    if(PlotGraph.HasTopError()) return;

    SetSeparator(pv_separator);

    SetFileName(aName); //set the filename

    // "create" only fixes the name and starts empty; any mode other than "create" or "open" also
    // yields an empty file.
    if(pv_like.equalsIgnoreCase("create")) return;//only to guarantee the name

    if(pv_like.equalsIgnoreCase("open"))
      {
         String aStr=PlotGraph.ReadFile(aName);

         if(aStr.length()==0) return; //nothing was read

         // Splitting on "\n" drops blank lines from the file, so line numbers refer to non-empty
         // lines only; a "\r" before each newline stays in the line text.
         StringTokenizer aStok = new StringTokenizer(aStr,"\n"); 

         while(aStok.hasMoreTokens()) //Verify if has more tokens
             m_Vec_lines.addElement(aStok.nextToken());           //add a next token to the Vector

       }

}

  //===========================================================================
private boolean IsIndexValid(int pv_index)//verify the validity of one index for access to the lines
  //===========================================================================
{
   // Rejects any 0-based index outside 0..size-1; the error message adds 1 back so it shows the
   // index as the user gave it. On an empty file every index fails.
   if(!(pv_index>=0 && pv_index<m_Vec_lines.size()))
       {
           PlotGraph.SetError("File error, Index line out range:"+(pv_index+1));
           return false;
       }

   return true; //it is ok
}

private String GetSeparator()
  {
     return m_separator;
  }

 private static void SetDefaultDataPath()
   { m_path=DEFAULTDATADRECTORY;}

  //===========================================================================
private static void SetDataPath(String pv_Path)
  //===========================================================================
{
     m_path=pv_Path;
  
}

  //===========================================================================
static void AddFile(String pv_name,QnFile pv_QnFile) //Add a file to hashtable
  //===========================================================================
 {
    String aName=PlotGraph.RMacros(pv_name);
    m_HFiles.put(aName,pv_QnFile);
}

  //===========================================================================
 static void AddFile(String pv_name,String pv_path, String pv_like)
  //===========================================================================
{
    // Type 20 is the name class checked for files; an illegal name returns without changing the
    // table.
    if(!PlotGraph.CanUseVariableLikeType(20,pv_name)) return; //ilegal name of file

    String aName=pv_name.trim();

    //remove macros
    aName=PlotGraph.RMacros(aName);

    // A file already registered under the name is replaced, not merged.
    if(m_HFiles.containsKey(aName)) //if contains this name take it out
        m_HFiles.remove(aName);

    //create QnFile
    QnFile aQnFile=new QnFile(pv_path,pv_like);

   // On a construction error the old entry has already been removed and the new one is not
   // registered, so the name ends up unbound.
   if(PlotGraph.HasTopError()) return;

    //add to Hashtable
    m_HFiles.put(aName,aQnFile);
}

  //===========================================================================
 static boolean ExecuteOnQnFile(String pv_command)//Execute only the specific command on files
  //===========================================================================
{
    // Must run first: it registers the "file" keyword that ParseGeneralCommand looks for and sets
    // the default data path once.
    LoadOperations();

    if(pv_command.trim().length()==0) return true;

    // General commands (create, open, list, cls, path, delete) are tried before element commands;
    // any input starting with "file" and having a second word is consumed here and never reaches
    // the element parser.
    if(ParseGeneralCommand(pv_command))
          return true; //command executed

    if(ParseCommandOnElements(pv_command))
          return true;

 return false; //it is not for that level
} //end of routine


  //===========================================================================
 private static boolean ParseGeneralCommand(String pv_code)//true if it's a general command of file
  //===========================================================================
{
    StringTokenizer aStok = new StringTokenizer(pv_code," "); 

    // A single word cannot be a general command; it falls through to the element parser, which
    // shows that file's summary.
    if(aStok.countTokens()<2) return false;

    String aOpe=aStok.nextToken();

    if(!m_operations.containsKey(aOpe)) return false; //it is not a valid command \command

    String aCommand=aStok.nextToken(); //take operand
   
    //verify operations
     //create(add) or open(read) a file
    if (aCommand.equalsIgnoreCase("create") || aCommand.equalsIgnoreCase("open"))
       {

         if(aStok.countTokens()<2) 
              {
                 PlotGraph.SetError(FILE_OP+" command error, not enough parameters for operation: "+aCommand);
                 return true;
              }

         String aName = aStok.nextToken(); //take the name

          // An existing file with this name is dropped before the new one is built, so a failed
          // open leaves no file under that name.
          if(IsFile(aName)) DeleteFile(aName); //if contains this name than delete it

          String aPath=aStok.nextToken();

          if(aCommand.equalsIgnoreCase("open"))
             if(aPath.equals("?"))
               {
                 aPath=PlotGraph.PresentFileDialog();
                 if(aPath==null) return true; //canceled by user
               }
  
         AddFile(aName,aPath,aCommand); //add the file
       }
     else  
     //FILELIST
         if(aCommand.equalsIgnoreCase("list")) 
                new ShowText("List of Files",QnFile.FilesList());
     //cls
         else if(aCommand.equalsIgnoreCase("cls")) 
                        QnFile.ClsFiles();
     //path
         else if(aCommand.equalsIgnoreCase("path"))
             {
                String aNewPath="";
                if(aStok.hasMoreTokens())  
                    {   
                        aNewPath=aStok.nextToken();
                        // "*" restores the default data path instead of setting a literal "*".
                        if(aNewPath.equals("*"))
                          {
                             QnFile.SetDefaultDataPath(); //change the path to default
                             return true;
                          }
                        aNewPath=PlotGraph.RMacros(aNewPath);
                        QnFile.SetDataPath(aNewPath);
                    }
                else  PlotGraph.SetNotice("Data Path="+QnFile.GetDataPath());
             }
         else if(aCommand.equalsIgnoreCase("delete"))
                {
                   if(aStok.countTokens()<1) 
                      {
                         PlotGraph.SetError(FILE_OP+" command error, not enough parameters");
                         return true;
                      }
                   String aName=aStok.nextToken();
                   // "*" removes every registered file.
                   if(aName.equalsIgnoreCase("*"))
                         QnFile.ClsFiles();
                   else QnFile.DeleteFile(aName);
 
                }
         else //Error: Type operation is invalid
            {
              PlotGraph.SetError(FILE_OP+" command error, operation does not exist:"+aCommand);
              return true;
            }

     return true; //is valid type type_command
 }//end of routine


  //===========================================================================
  public static QnFile GetFile(String pv_name)//get a element of the QnFile
  //===========================================================================
{
   String aName=PlotGraph.RMacros(pv_name);

   if(!m_HFiles.containsKey(aName)) 
       {
           PlotGraph.SetError("File error, element was not found:"+aName);
           return null;
       }

   return (QnFile)m_HFiles.get(aName); //get the QnFile
}

  //===========================================================================
private String GetFileName()//get the name of file
  //===========================================================================
{
  return m_file_name;
}

  //===========================================================================
private static String GetDataPath()
  //===========================================================================
{
  return m_path;
}

  //===========================================================================
private String GetAllLines()//get all lines of file in one string
  //===========================================================================
{
    String aStr="";

    for(int i=0;i<m_Vec_lines.size();i++)
        aStr+=(String)m_Vec_lines.elementAt(i)+"\n";

   return aStr;

}

  //===========================================================================
private int GetCountLines()//get the lines cuantity
  //===========================================================================
{
   return m_Vec_lines.size();
}


  //===========================================================================
private static void LoadOperations()//load operations
  //===========================================================================
{
    // Runs only once; later calls leave a data path set by "file path" untouched.
    if(m_ope_loaded) return;
    SetDefaultDataPath();

    String aTema="";

    m_operations.put(FILE_OP,new Operation(FILE_OP,1));

    m_ope_loaded=true;
}


  //===========================================================================
 static boolean AddReference(String pv_File,String pv_Name)
  //===========================================================================
{
    String aFile=pv_File.trim();

    if(aFile.length()==0) return false; //the name of file is invalid

    aFile=PlotGraph.RMacros(aFile);
    pv_Name=PlotGraph.RMacros(pv_Name);

    //verify that to be files
    if(! IsFile(aFile)) return false; //it is not a file

    //verify that may be used
    if(!PlotGraph.CanUseVariableLikeType(20,pv_Name)) return false; //ilegal name of file

    //add reference
    AddFile(pv_Name,GetFile(aFile));

    return true; //ok all right
}

  //===========================================================================
public static boolean IsFile(String pv_Name)
  //===========================================================================
{
  String aName=PlotGraph.RMacros(pv_Name);

  return m_HFiles.containsKey(aName);
}

  //===========================================================================
public static boolean ExistFileOnDisk(String pv_path)
  //===========================================================================
{
   try
  {
    File aFile = new File(pv_path);

    // Any exception while checking, such as a security refusal, is treated as not existing.
    if(aFile.isFile() && aFile.exists()==true) return true;

    return false;
  }
  catch(Exception e){return false;}
}

  //===========================================================================
private void InsertLine(String pv_tot, int pv_index)
  //===========================================================================
{
  // Converts the 1-based index to 0-based; inserting therefore only works before an existing line,
  // and an index one past the end is rejected rather than appending.
  pv_index--;

  if(!IsIndexValid(pv_index)) return; //verify capacity of index

    StringTokenizer aStok = new StringTokenizer(pv_tot,"\n"); //using a tokenizer stoken

   while(aStok.hasMoreTokens()) //Verify if has more tokens
         m_Vec_lines.insertElementAt(aStok.nextToken(),pv_index++);   //add a next token to the Vector
}

  //===========================================================================
private void DeleteLine(int pv_index)
  //===========================================================================
{
  // 1-based index; an out-of-range value only records an error and leaves the lines unchanged.
  pv_index--;

  if(!IsIndexValid(pv_index)) return; 

  m_Vec_lines.removeElementAt(pv_index);
}

  //===========================================================================
  public static void LoadHelpCommand()
  //===========================================================================
{
   if(m_Help_Isloaded) return;

   m_HelpTopics.addElement(FILE_OP);
   m_Help_Isloaded=true;
}

 private void SetSeparator(String pv_separar)
   {
      m_separator=pv_separar;
   }

}//end of Class QnFile
