/*
 * Keeps named tables of string keys and values read from text files and runs them through a small
 * command language. A static registry maps each instance name to an object. Each object holds its
 * own key table, the separator that splits a line into key and value, and the file it last read.
 * ExecuteOnType first tries commands that start with the type name (create, list, cls, delete,
 * about), then commands of the form "name [op args", which read, save, list or export one
 * instance's keys. Results and errors go out through PlotGraph notices, errors and script
 * variables rather than through return values.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Each object is one named key table; the static members keep the registry of all objects and
 * parse the commands addressed to them.
 */
public class mutex implements QueenLoadable{

    /**
     * Registry shared by all objects, mapping a name to its object; after SAddReference several
     * names can map to the same object.
     */
    private static Hashtable    m_Hinstances = new Hashtable();
    private static final String m_typename="mutex";
    /**
     * Static, so one value serves every object; it is passed to PlotGraph.CanUseVariableLikeType
     * whenever a name is checked for registration.
     */
    private static int m_type=0;
    /**
     * Text given by the about command, either printed or stored in a string variable.
     */
    static final String m_about="Tipo Cargable(Multiple):"+m_typename+
                                      "\nVersion: 1.0\nAutor: Pedro Ejemplo"+
                                      "\nemail: pedro.ejemplo@correo.example\nFecha: Septiembre 2003";
    /**
     * Maps key to value, both strings; SetData is the only place that stores pairs, and it never
     * stores a key containing a space or an empty value.
     */
    private Hashtable m_HKeys=new Hashtable();
    /**
     * Splits key from value when reading and joins them when saving; the [sepa command changes it.
     */
    private String m_separator="=";
    /**
     * Path of the last file given to SetData(file, ...), with the data/ and .txt defaults already
     * applied; [cls empties it.
     */
    private String m_filename="";
    private String m_name="";


    public boolean IsOfThisType(String InstanceName){
        return SIsOfThisType(InstanceName);
    }
    /**
     * Every type Q object must inplement it's own paint stuff
     */
    public void PaintElements(Graphics g){}
    /**
     * Every type Q object must execute its own commands
     */
    private static boolean ParseCommandOnElements(String saction){

      // Blank input counts as handled; false is returned only when the first token names no
      // instance, and every recognised op returns true even after reporting an error.
      if( saction.trim().length()==0) return true;
      String sline;
      StringTokenizer st= new StringTokenizer(saction," ");
      // A bare instance name shows that instance's summary from toString.
      if( st.countTokens() ==1){
          if( !SIsOfThisType( PlotGraph.RMacros(saction)  ) ) return false;
          PlotGraph.SetNotice(   SGetObject( PlotGraph.RMacros( saction) ).toString());
          return true;
      }
      String sname= PlotGraph.RMacros( st.nextToken() );
      if( !SIsOfThisType( sname ) ) return false;
      mutex pt= SGetObject(sname);
      // The op token; after it, countTokens counts only the arguments, and
      // GetTheRestOfTheString(saction,2) supplies the text after the name and op.
      sline=  PlotGraph.RMacros(st.nextToken() );

      if(sline.equalsIgnoreCase("[set")){

          if( st.countTokens()<1 ){
            PlotGraph.SetError(pt.GetTypeName()+" command error, not enough parameters for the operation: "+sline);
            return true;
          }
          // Reads a new file and replaces every key; [data below reads a file and merges it,
          // overwriting keys that repeat.
          pt.SetData( PlotGraph.GetTheRestOfTheString(saction,2),true);
      }else
      if(sline.equalsIgnoreCase("[data")){

          if( st.countTokens()<1 ){
            PlotGraph.SetError(pt.GetTypeName()+" command error, not enough parameters for the operation: "+sline);
            return true;
          }
          pt.AddData( PlotGraph.GetTheRestOfTheString(saction,2));
      }else
      if(sline.equalsIgnoreCase("[keys") ){

          // Keys come ordered and joined by this separator, comma by default; a further token
          // names a string variable to receive them instead of a notice.
          String separator=",";
          if( st.hasMoreTokens() )
              separator=PlotGraph.RMacros(st.nextToken());

          String skeys=pt.GetKeys(separator);
          if( !st.hasMoreTokens() )
              PlotGraph.SetNotice(pt.GetTypeName()+"."+sname +" Keys:"+skeys);
          else
              PlotGraph.AddStrVar( st.nextToken(),skeys );
      }else
      if(sline.equalsIgnoreCase("[file") ){

          if( st.hasMoreTokens() ) PlotGraph.AddStrVar( st.nextToken(),pt.m_filename );
          else
            PlotGraph.SetNotice( pt.GetTypeName()+"."+sname +" File:"+pt.m_filename );
      }else
      if(sline.equalsIgnoreCase("[save") ){

          if( !st.hasMoreTokens()  )pt.Save(pt.m_filename);
          else
               pt.Save( PlotGraph.GetFormattedPath(st.nextToken(),"data/",".txt") );
      }else
      if(sline.equalsIgnoreCase("[count") ){

          if( !st.hasMoreTokens()  )PlotGraph.SetNotice(pt.GetTypeName()+
          "."+sname +" Keys number:"+pt.m_HKeys.size() );
          else
               PlotGraph.SetVariable( st.nextToken(),pt.m_HKeys.size() );
      }else
      if(sline.equalsIgnoreCase("[key") ){

         if( st.countTokens() <1 ){
            PlotGraph.SetError( pt.GetTypeName()+" command error, not enough parameters for the operation: "+sline);
            return true;
         }

         // The index is a 1-based position in the ordered key list; the expression is evaluated
         // and its sign dropped, so -2 selects the second key.
         int n=Math.abs( (int) PlotGraph.Eval( st.nextToken() ) );
         if( PlotGraph.LookForErrorJep() ) return true;

         String skeys=pt.GetKeys(" ");
         if( pt.m_HKeys.size()< n ){

             PlotGraph.SetError( pt.GetTypeName()+
             " command error, index out range : "+(n+1) );
             return true;
         }
         StringTokenizer skt=new StringTokenizer(skeys);
         int contc=1;
         sline="";
         // The loop stops when the counter reaches n, so keys a, b, c with n=2 stop on b; n=0
         // never matches, so the last key is taken, or an empty string when there are no keys.
         while( skt.hasMoreTokens() ){
             sline=skt.nextToken();
             if( contc==n) break;
             contc++;
         }

         if( !st.hasMoreTokens() )
         PlotGraph.SetNotice(pt.GetTypeName()+"."+sname +" Key("+(n+1)+")->"+sline);
         else
         PlotGraph.AddStrVar( st.nextToken(),sline );
         return true;
      }else
      if(sline.equalsIgnoreCase("[info") )
         new ShowText( pt.GetTypeName()+ " "+sname + " Data List" , pt.GetElementsList());
      else
      if(sline.equalsIgnoreCase("[oinfo") )
         PlotGraph.StrOutln("\n=========================\n"
                              +pt.GetTypeName() +" "+sname+" Data List"+"\n=========================\n"+pt.GetElementsList());
      else
      if(sline.equalsIgnoreCase("[iskey") ){

        if( st.countTokens()<1 ){
            PlotGraph.SetError(pt.GetTypeName()+" command error, not enough parameters for the operation: "+sline);
            return true;
        }
        // Existence is shown as a notice, or stored as 1 or 0 in a numeric variable when a
        // variable name follows.
        sline=PlotGraph.RMacros(st.nextToken() );
        if(  !st.hasMoreTokens()  )PlotGraph.SetNotice(pt.GetTypeName()+
        "."+sname +" The key "+sline+(pt.m_HKeys.containsKey(sline)?""   :" does not ")+" exist");
             else PlotGraph.SetVariable( st.nextToken(),(pt.m_HKeys.containsKey(sline)? 1:0 )  );
      }else
      if(sline.equalsIgnoreCase("[cls") ){
                // Keys and the file name are forgotten; the separator is kept.
                pt.m_HKeys.clear();
                pt.m_filename="";
      }else
      if(sline.equalsIgnoreCase("[sepa") ){
          if( st.countTokens()<1 ){
            PlotGraph.SetError(pt.GetTypeName()+" command error, not enough parameters for the operation: "+sline);
            return true;
          }
          // Affects later reads and saves only; keys already loaded keep their values.
          pt.m_separator=PlotGraph.RMacros(st.nextToken());
      }
      else
      if(sline.equalsIgnoreCase("[add") ){

            // The remaining text is parsed as key/value data in the current separator and merged
            // into the keys; the file name is not changed.
            sline=PlotGraph.RMacros( PlotGraph.GetTheRestOfTheString(saction,2) );
            if( PlotGraph.HasTopError() ) return true;
            pt.SetData(sline);
      }else
      if(sline.equalsIgnoreCase("[del") ){

            sline=PlotGraph.RMacros( PlotGraph.GetTheRestOfTheString(saction,2) );
            if( PlotGraph.HasTopError() ) return true;
            pt.DeleteValue(sline);
      }else
      if(sline.equalsIgnoreCase("[nvar")){

          // Values are evaluated as expressions into numeric variables named after their keys; see
          // SetLikeNumVariables.
          pt.SetLikeNumVariables(  PlotGraph.GetTheRestOfTheString(saction,2) );
          if( PlotGraph.HasTopError() ) return true;
      }else
      if(sline.equalsIgnoreCase("[svar")){

          pt.SetLikeStrVariables(  PlotGraph.GetTheRestOfTheString(saction,2) );
          if( PlotGraph.HasTopError() ) return true;
      }else{
         // Any op not matched above is used as a key, so "name [get key [var" and "name key [var"
         // both look a value up.
         if(sline.equalsIgnoreCase("[get")){
           if( st.countTokens()<1 ){
             PlotGraph.SetError(pt.GetTypeName()+" command error, not enough parameters for the operation: "+sline);
             return true;
           }
           sline=PlotGraph.RMacros(st.nextToken());
         }

         String sd=pt.GetData(sline);
         // Because stored values are never empty, an empty result here means the key is absent.
         if(sd.length()==0){
           PlotGraph.SetError(pt.GetTypeName()+" "+sname +" error: The key does not exist:"+sline);
           return true;
         }

         // A following token names a string variable to receive the value; otherwise the value is
         // shown as a notice.
         if( st.hasMoreTokens() )
           PlotGraph.AddStrVar(st.nextToken(),sd);
         else
            PlotGraph.SetNotice(pt.GetTypeName()+" "+sname +"("+sline+"="+sd+")");
      }

      return true;
    }
    public static void SPaintElements( Graphics g ){}
    //-------------------------------------------------------

    public static String SList( ){

            // Entries are numbered in the registry's enumeration order, which is not sorted; an
            // object registered under two names is listed twice.
            if( m_Hinstances.size() ==0 ){

                return "\n============================\nNo "+m_typename+"\n============================\n";
            }
            String sout="";
            sout="\n=====  " +  m_typename +" LIST =====\n" ;
            sout+=  "No   Name \n" ;
            sout+= "=========================\n";
            int contc=1;
            Enumeration e=m_Hinstances.keys();
            while( e.hasMoreElements()  ){

                String s= (String) e.nextElement();
                Object tmp=  m_Hinstances.get(s);
                sout+="" +(contc++)+".- "+ ((mutex) tmp).toString() +"\n";
            }
            return sout+"\n";
    }

    public void SetLikeNumVariables( String params ){

      params=PlotGraph.RMacros(params);
      // An empty list or * exports every key; otherwise only the space-separated keys given are
      // exported.
      if( params.trim().length()==0 || params.equals("*") ){

          double d;
          String skey;
          for(Enumeration e=m_HKeys.keys() ;e.hasMoreElements();) {

              skey=(String) e.nextElement();
              // The first evaluation error stops the loop, and variables set before it stay set.
              d=PlotGraph.Eval( (String) m_HKeys.get(skey) );
              if(PlotGraph.LookForErrorJep()) return;
              PlotGraph.SetVariable(skey,d);
          }
          return;
      }
      StringTokenizer st=new StringTokenizer(params);
      String skey;
      double d;
      for( ; st.hasMoreTokens() ; ){

           skey=st.nextToken();
           if( !m_HKeys.containsKey(skey) ){

                   PlotGraph.SetError(  GetTypeName() +":"+m_name+
                   " command error, key is not valid:"+skey);
                   if(PlotGraph.LookForErrorJep()) return;
           }else{

             d=PlotGraph.Eval( (String) m_HKeys.get(skey) );
             if(PlotGraph.LookForErrorJep()) return;
             PlotGraph.SetVariable(skey,d);
           }
      }
    }

    static void SAddInstance(String sname,mutex o) {

       PlotGraph.RMacros(sname);
       // A name refused by CanUseVariableLikeType is silently not registered; an existing entry
       // with the same name is replaced.
       if( !PlotGraph.CanUseVariableLikeType(m_type,sname) ) return;
       if( m_Hinstances.containsKey(sname) )  m_Hinstances.remove(sname);
       m_Hinstances.put(sname,o);
    }
    public static mutex SGetObject(String snameOrpath){

        String s=PlotGraph.RMacros(snameOrpath);
        // An unknown name sets an error and gives null, which is why the command parser and
        // SAddReference call SIsOfThisType first.
        if( !m_Hinstances.containsKey(s) ){

            PlotGraph.SetError(m_typename+" instance not found: "+s);
            return null;
        }
        return (mutex) m_Hinstances.get(s);
    }

    public Object GetInstance(String sname){

        PlotGraph.RMacros(sname);
        if( m_Hinstances.containsKey(sname) )return m_Hinstances.get(sname);
        return null;
    }
    public String   GetTypeName(){ return m_typename;}
    public void SetTypeNumber(int tn){ m_type=tn;}
    public int  GetTypeNumber(){ return m_type;}
    public String GetList(){ return SList();}
    public void Save(String filename){

      String skeys;
      Enumeration e=m_HKeys.keys();
        // Keys are written in the order GetKeys gives with a space separator; this works because
        // SetData refuses keys that contain spaces.
        skeys=GetKeys(" ");
        String sout;
        StringTokenizer st=new StringTokenizer(skeys);
        // The three dated header lines start with //, which SetData skips, so the file can be read
        // back.
        sout="//===========================\n";
        sout+="//"+new Date().toString()+"\n";
        sout+="//===========================\n";
        while( st.hasMoreTokens() ){

            skeys=st.nextToken();
            // Each pair is joined with the current separator, so reading the file back needs the
            // same separator.
            sout+=skeys+m_separator+(String) m_HKeys.get(skeys)+"\n";
        }
        PlotGraph.WriteFile(filename,sout);
    }
    /**
     * Sets up the new Instance
     */
    public boolean SetUpInstance(String ssetup){ return SetData(ssetup,true);}
    /**
     * Reads a file without clearing existing keys.
     */
    public boolean AddData(String s){ return SetData(s,false);}
    public String GetData(String k){

        k= PlotGraph.RMacros(k);
        if(!m_HKeys.containsKey(k)) return "";
        return (String) m_HKeys.get(k);
    }
    public String GetKeys(String separator){

        Enumeration e=m_HKeys.keys();
        String skeys="";
        // Every key is followed by the separator, the last one included, before ordering; for keys
        // b and a with a comma the input is "b,a," or "a,b," depending on hashtable order.
        for( ; e.hasMoreElements() ;)
            skeys= skeys       +  (String) e.nextElement()+separator;

        return PlotGraph.OrderStringItems(skeys,separator,true);
    }
    public String toString(){

               // Used by SList and by a bare-name command: the name, the key count and the source
               // file, or Empty.
               if( m_HKeys.size()  !=0  )
                   return GetTypeName()+":  "+m_name+"-> Keys="+m_HKeys.size()+
                                                                 " (Loaded from:"+m_filename+")";
               return GetTypeName()+":  "+m_name+" (Empty)";
    }
    //---Constructors------------------------------------
    mutex(){}
    /**
     * An empty setup string makes an instance with no keys and no file; otherwise the file is read
     * at once, and any error is left set for the creator to check.
     */
    mutex(String ssetup,String name){

        m_name=name;
        if(ssetup.length()==0) return;
        SetData(ssetup,true);
    }
    //------------------------------------------------
    private static boolean ParseGeneralCommand(String saction){

        // The whole line is macro-expanded before tokenising; the first token must match the type
        // name, ignoring case, or false lets element commands try the line.
        String sops,line=PlotGraph.RMacros( saction);
        StringTokenizer st=new StringTokenizer(line," ");
        if(st.countTokens()<2) return false;
        if( !st.nextToken().equalsIgnoreCase(m_typename) ) return false;
        sops=st.nextToken();
        if( sops.equalsIgnoreCase("create")  ){

            if( st.countTokens()<1 ){
                            PlotGraph.SetError(m_typename+" command error, not enough parameters for the operation: "+sops);
                            return true;
            }
            // Form is "create name file": the name must pass CanUseVariableLikeType, and the text
            // after the third token is the file to load.
            String sname=st.nextToken();
            if( !PlotGraph.CanUseVariableLikeType(m_type,sname) ) return true;
            sops=PlotGraph.GetTheRestOfTheString(line,3);
            mutex o=new mutex(sops,sname);
            // If the constructor set an error while reading or parsing, the new object is dropped
            // instead of registered.
            if( PlotGraph.HasTopError() )return true;
            SAddInstance(sname,o);
        }else
        if(sops.equalsIgnoreCase("list") )
            new ShowText("List of "+m_typename,SList());
        else
        if(sops.equalsIgnoreCase("cls") )
            SCls();
        else
        if(sops.equalsIgnoreCase("delete") ){

            if( st.countTokens()<1 ){
                    PlotGraph.SetError(m_typename+" command error, not enough parameters") ;
                    return true;
            }
            SDeleteInstance(st.nextToken());
        }
        else
        if(sops.equalsIgnoreCase("about") ){

                    if( st.hasMoreTokens()  )PlotGraph.AddStrVar( st.nextToken(),m_about );
                    else
                         PlotGraph.StrOutln(m_about);

        }
        else{

                    // An unknown operation still returns true, because the line was addressed to
                    // this type.
                    PlotGraph.SetError(m_typename+" command error, operation does not exist:"+sops)
                    ;return true;
        }
        return true;
    }

    /**
     * Every type Q object overrides this function to implement its specific
     * graphing function
     */
    public  void paint (Graphics g){}
    static boolean ExecuteOnType( String sline){

        if( sline.trim().length()==0 ) return true;

                 // General commands are tried first, so a line whose first token is the type name
                 // is never treated as an instance command.
                 if(  ParseGeneralCommand(sline)  )  return true;
        else if(  ParseCommandOnElements(sline)  )   return true;
    return false;
    }
    public void SetLikeStrVariables(String params) {

      params=PlotGraph.RMacros(params);
      // Uses the same selection rule as SetLikeNumVariables, but stores values as strings without
      // evaluating them.
      if( params.trim().length()==0 || params.equals("*") ){


          String skey;
          for(Enumeration e=m_HKeys.keys() ;e.hasMoreElements()  ; ) {

                skey=(String) e.nextElement();
                PlotGraph.AddStrVar(skey,(String) m_HKeys.get(skey));
                if( PlotGraph.HasTopError() ) return;
          }

          return;
      }
      StringTokenizer st=new StringTokenizer(params);
      String skey;
      for(  ;  st.hasMoreTokens() ; ){

           skey=st.nextToken();

           if( !m_HKeys.containsKey(skey) ){

                   PlotGraph.SetError(  GetTypeName() +":"+m_name+
                   " command error, key is not valid:"+skey);
                   if(PlotGraph.HasTopError()) return;
           }else{

             PlotGraph.AddStrVar(skey,(String) m_HKeys.get(skey));
           }
      }
    }
    public String GetElementsList(){

            String sout="";
            String s,skey;
            for(Enumeration e=m_HKeys.keys() ;e.hasMoreElements()  ; ) {


                skey=(String) e.nextElement();
                s=(String) m_HKeys.get(skey);
                // Pairs are always joined with =, whatever the current separator, in hashtable
                // order.
                sout+= skey +"="+s+"\n";
            }

            if( sout.length()==0 ) return "== Empty ===";
            return sout;
    }
    static void SCls(){ m_Hinstances.clear();}
    public boolean AddReference( String scopy,String sinstance  ){ return SAddReference(scopy,sinstance);}
    public void DeleteInstance(String sname){ SDeleteInstance(sname);}
    static void SDeleteInstance(String sname){

       PlotGraph.RMacros( sname);
       // * removes every registered name at once; otherwise a name that is not found sets an
       // error.
       if(sname.equalsIgnoreCase("*")){

               SCls();
               return;
       }

       if( m_Hinstances.containsKey(sname) ){ m_Hinstances.remove(sname); return; }

       PlotGraph.SetError(m_typename+" instance not found: "+sname);
       return ;
    }
    /**
     * Creates anothe references to an existing  object
     * @return boolean.
     * @param source is the source variable of the copy name.
     * @param target is the target selection to set the copy variable name.
     */
    public static boolean SAddReference(String source,String target){

           // A blank source or one that names no instance gives false; otherwise the target name
           // is registered to the very same object, so changes made through either name are seen
           // through both.
           String s=source.trim();
           if(s.length()==0) return false;
           s= PlotGraph.RMacros(s);
           target= PlotGraph.RMacros(target);
           if( !SIsOfThisType(s) ) return false;
           SAddInstance( target,SGetObject(s));
					 return true;
    }

    public boolean SetData(String file, boolean deletekeys) {

        // The file name is stored before reading, so it changes even when the read fails; keys are
        // cleared only after a successful read, and only when deletekeys is true.
        m_filename= PlotGraph.RMacros(file);
        m_filename=PlotGraph.GetFormattedPath( m_filename,"data/",".txt");
        String sout=PlotGraph.ReadFile(m_filename);
        if( PlotGraph.HasTopError() ) return false;
        if(deletekeys)m_HKeys.clear();
        return  SetData(sout);
    }
    public void MouseEvent(int ID,double mousex,double mousey,int modifiers,int mouseclicks){}
    public boolean ParseCommand(String line){
        return ExecuteOnType(line);
    }
    public boolean SetData(String sdata) {
        // The tokenizer skips empty lines, but a line of only spaces holds no "=" and fails with
        // the default separator.
        StringTokenizer st=new StringTokenizer(sdata, "\n");
        int ipos;
        String skey,sline,svalue;

        for( ; st.hasMoreTokens() ; ){

             sline=st.nextToken();
             if( sline.startsWith("//") )continue;
             // Only the first separator splits the line, so "a=b=c" gives key a and value b=c.
             ipos=sline.indexOf(m_separator);
             // A line without a separator stops parsing with false; pairs from earlier lines stay
             // stored.
             if( ipos ==-1 ){

                 PlotGraph.SetError(GetTypeName()+":"+m_name+ " command error, no separator key"+m_separator
                                                         +"value:"+sline); return false;
             }
             skey=sline.substring(0,ipos);
             skey=skey.trim(); // the key is always trimed
             // Keys with inner spaces are refused because [key, Save and DeleteValue handle keys
             // as space-separated lists.
             if(skey.indexOf(" ")   >=0 ){

                     PlotGraph.SetError(GetTypeName()+":"+m_name+ " command error, key is not valid:"+skey);
                     return false;
             }
             // lines with an empty value are skipped
             if( (ipos+1)< sline.length()   ){

                 // The value is not trimmed: with "=", the line "x = 5" gives key x and value "
                 // 5".
                 svalue=sline.substring(ipos+1,sline.length());
                 if( m_HKeys.containsKey(skey) )m_HKeys.remove(skey);
                 m_HKeys.put(skey,svalue);
             }
        }
        return true;
    }
    public void DeleteValue(String skey) {

        // Takes space-separated keys; keys that are absent are ignored.
        StringTokenizer st=new StringTokenizer(skey);
        for( ; st.hasMoreTokens() ; ){

            skey=st.nextToken();
            if( m_HKeys.containsKey(skey) ) m_HKeys.remove(skey);
        }
    }
    /**
     * The name is macro-expanded before lookup, as in SGetObject.
     */
    public static boolean SIsOfThisType(String iname){ return m_Hinstances.containsKey( PlotGraph.RMacros(iname) );}
}
