package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Holds one named figure: its points, connections, the draw order of connections and named angles.
 * The static table m_HPolis maps each name to its instance, so all figures share one registry.
 */
public class QnPoli {

  /**
   * Connection draw order as set by the "order" sub-command. The "clsconns" sub-command clears it
   * together with m_HConecctions, so the two tables are emptied as a pair.
   */
  protected Hashtable m_HOrderConnection=new Hashtable();
  /**
   * a array with the connections
   */
  private Hashtable m_HConecctions=new Hashtable();

  /**
   * is every point is automatically marked
   */
  boolean m_autopoint = false;

  /**
   * a array with the points of the this poli
   */
  protected Hashtable m_HPoints=new Hashtable(100, 0.5F);
  /**
   * Named angles of this figure, keyed by the name given to "setangle". The "delangle *"
   * sub-command empties it, and the angle sub-commands look names up here through GetAngle.
   */
  protected Hashtable m_HAngles=new Hashtable();
  /**
   * the hash table of all the polis
   */
  private static Hashtable m_HPolis=new Hashtable();


  /**
 * enable the poly
 */
boolean m_enabled=true;


  /**
   * Runs one "poly" sentence. A single token prints the named figure; otherwise the first token
   * names the figure and the second picks the operation. Returns false only when the sentence has
   * one token that is not a figure, or when the named figure does not exist, so the caller can try
   * another handler. Every other path returns true, including paths that report an error through
   * PlotGraph.SetError.
   */
  private static boolean ParseCommandOnElements(String sentence) {
	    StringTokenizer st=new StringTokenizer(sentence," ");
	    // A lone token is read as a figure name to print. If it names no figure, the method
	    // returns false without raising an error.
	    if(st.countTokens()==1){
	      String strVal;
	      String optionVal=PlotGraph.RMacros(st.nextToken());
	      if(IsPoli(optionVal)){
	            strVal=GetPoli(optionVal).toString();
	        PlotGraph.SetNotice("Poly:"+optionVal+"="+strVal);
	        return true;
	      }
	      return false;
	    }
		  // From here on the sentence has at least two tokens. The figure name is macro-expanded
		  // before the lookup, so a macro may stand for a figure name.
		  String polyName=PlotGraph.RMacros(st.nextToken());
		// An unknown figure gives false, not an error, so the sentence can still be handled
		// elsewhere.
		if(!m_HPolis.containsKey(polyName))
		  return false;
	    QnPoli poli=(QnPoli)m_HPolis.get(polyName);
	    // The operation token is also macro-expanded and is matched case-insensitively. For
	    // example, "SetP" matches "setp".
	    String comandOption=PlotGraph.RMacros(st.nextToken());
		if(comandOption.equalsIgnoreCase("setconn")){
			// "setconn" needs a connection name and a type; the color words after them are
			// optional.
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly")
						.append(
								" command error, not enough parameters for operation: ")
						.append(comandOption).toString());
				return true;
			}
			String connName=PlotGraph.RMacros(st.nextToken());
			String typeConn=PlotGraph.RMacros(st.nextToken());
			// Space-separated list of the accepted connection types, searched with indexOf.
			String allLabels=new StringBuffer().append("sec").append(" ").
			append("syn").append(" ").append("sync").append(" ").
			append("pol").append(" ").append("poli").append(" ").
			append("cic").append(" ").append("cicc").append(" ").
			append("bezier").append(" ").append("mbezier").append(" ").
			append("pbezier").append(" ").append("pmbezier").append(" ").
			append("pmbezieri").append(" ").append("multiple").append(" ").
			append("gradient").append(" ").append("inverted").append(" ").
			append("dotted").append(" ").append("pattern").append(" ").
			append("dottedcic").toString();
		    // This is a substring test, not a whole-word match. Any fragment of the list, such as
		    // "bez" or "multi", also passes, so SetConnection may receive a type name that is not
		    // in the list.
		    if(allLabels.indexOf(typeConn)<0){
		    	PlotGraph.SetError(new StringBuffer().append("poly")
						.append(" command error, type of connection does not exist: ")
						.append(typeConn).toString());
		            return true;
		      }
		      // Every remaining token is joined, each followed by a space, so a color may be
		      // written as several words. For example, "255 0 0" becomes "255 0 0 ". When no words
		      // are given, the current color is passed as the fallback.
		      String strColor="";
		      while(st.hasMoreTokens()){
		    	  strColor+=st.nextToken()+" ";
		      }
		      poli.SetConnection(connName,"", typeConn, PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));
	    }else if(comandOption.equalsIgnoreCase("order")){
	      if (st.countTokens()<1) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation: ").
                               append(comandOption).toString());
            return true;
          }
		 // The order list is read from the raw sentence starting at token index 2, not from the
		 // tokenizer. Its text therefore keeps its original spacing and is not macro-expanded
		 // here.
		 poli.SetOrderConnection(PlotGraph.GetTheRestOfTheString(sentence, 2));
	    }else if(comandOption.equalsIgnoreCase("allpoints")){
	      // The optional token names a string variable to receive the point list. Without it, the
	      // list is written to the output.
	      String optionVal="";
	      if(st.hasMoreTokens())
	        optionVal=st.nextToken();
	      if(optionVal.length()!=0)
	           PlotGraph.AddStrVar(optionVal,poli.GetStringPoints());
	      else PlotGraph.StrOutln(poli.GetStringPoints());
	    }else if(comandOption.equalsIgnoreCase("allconns")){
	      String optionVal="";
	      if(st.hasMoreTokens())
	        optionVal=st.nextToken();
	      if(optionVal.length()!=0)
	           PlotGraph.AddStrVar(optionVal,poli.GetStringConnections());
	      else PlotGraph.StrOutln(poli.GetStringConnections());

	    }else if(comandOption.equalsIgnoreCase("info")){
	      String optionVal="";
	      if(st.hasMoreTokens())
	        optionVal=st.nextToken();
	      // The report joins a header, the point list and the connection list. With a variable
	      // name it is stored in that variable; otherwise it is printed.
	      String strInform="";
	      strInform =new StringBuffer().append("poly").append(" :").append(polyName).
	          append(" Inform:").
	          toString();
	      strInform+=new StringBuffer().append("\n ----------- Points ----------\n").
		          toString();
	      strInform+=poli.GetStringPoints();
	      strInform+=new StringBuffer().append("\n --------- Connections --------\n").
		          toString();
	      strInform+= poli.GetStringConnections();

	      if(optionVal.length()!=0)
	           PlotGraph.AddStrVar(optionVal,strInform);
	      else PlotGraph.StrOutln(strInform);
	    }else if(comandOption.equalsIgnoreCase("setpoint")||comandOption.equalsIgnoreCase("setp")){
			if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
          // Points are read from the raw remainder of the sentence, trimmed and macro-expanded, so
          // a single "setpoint" can define several points.
          String strPoints =PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(sentence, 2).trim());
          poli.SetPoints(strPoints);
	    }else if(comandOption.equalsIgnoreCase("store")){
	      if (st.countTokens()<1) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
	      // "store" needs an existing point and reports an error when the name is not found.
	      String pointName=PlotGraph.RMacros(st.nextToken());
	      if(!poli.IsPoint(pointName)){
	        PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found:").append(pointName).toString());
	            return true;
	      }
	      QnPoliPoint point =poli.GetPoint(pointName);
	      point.CreateStorte();
	    }else if(comandOption.equalsIgnoreCase("storename")){
	      if (st.countTokens()<1) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
	      // The first token is the point name and is macro-expanded below. The optional second
	      // token is a variable name and is used as written.
	      String strVal=st.nextToken();
	      String strName="";
	      if(st.hasMoreTokens())
	        strName=st.nextToken();
	      String pointName=PlotGraph.RMacros(strVal);
	      if(!poli.IsPoint(pointName)){
	        PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found:").append(pointName).toString());
	            return true;
	      }
          String storeName=poli.GetPoint(pointName).GetStoreName();
          // A point with no store has an empty store name, and that is reported as an error.
          if(storeName.length()==0){
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, the point has not store:").append(pointName).toString());
                        return true;
          }
          if(strName.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Point(").append(pointName).append(")-> Store Name=").append(storeName).toString());
          else
            PlotGraph.AddStrVar(strName,storeName);
	    }else if(comandOption.equalsIgnoreCase("setmpoint")){
	      // Needs two source points and a name for the new point; a fourth token is optional.
	      if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
	      String strVal1=st.nextToken();
	      String strVal2=st.nextToken();
	      String strName=st.nextToken();
	      String ifInval="";
	      if(st.hasMoreTokens())
	        ifInval=st.nextToken();
	      poli.SetMiddlePoint(strVal1,strVal2,strName,ifInval);
	    }else if(comandOption.equalsIgnoreCase("settpoint")){
	      if (st.countTokens() <4) {
	            PlotGraph.SetError(new StringBuffer().append("poly")
	                               .append(
	                " command error, not enough parameters for operation:").append(
	                comandOption).toString());
	            return true;
	          }
	          String strVal1=st.nextToken();
	          String strVal2=st.nextToken();
	          String strVal3=st.nextToken();
	          String strVal4=st.nextToken();
	          // The third and fourth tokens are expressions. Each one is checked for an evaluation
	          // error before the next is evaluated, so a bad first expression stops the command
	          // early.
	          double toPoint =PlotGraph.Eval(strVal3);
	          if(PlotGraph.LookForErrorJep()) return true;
	          double frPoint =PlotGraph.Eval(strVal4);
	          if(PlotGraph.LookForErrorJep()) return true;
	          String ifInvalid="";
	          if(st.hasMoreTokens())
	            ifInvalid=st.nextToken();
	          poli.SetTrajectoryPoint(strVal1,strVal2,toPoint,frPoint,ifInvalid);
	    }else if(comandOption.equalsIgnoreCase("setimpoint")){
	      // The last two required tokens are passed on as text. Only the third and fourth are
	      // evaluated here.
	      if (st.countTokens() <6) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          String strVal5=st.nextToken();
          String strVal6=st.nextToken();
          double dPoint1 =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep())return true;
          double dPoint2 =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          String ifInvalid="";
          if(st.hasMoreTokens())
            ifInvalid=st.nextToken();
          poli.SetImpactPoint(strVal1,strVal2,dPoint1,dPoint2,strVal5,strVal6,ifInvalid);
	    }else if(comandOption.equalsIgnoreCase("setplpoints")){
	      if (st.countTokens() < 2) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strNameConn=st.nextToken();
          String typePoints=PlotGraph.RMacros(st.nextToken()) ;
          // point type codes: 0 plane, 1 coor, 2 str, 3 sdot, 5 dot
          int typePoint=0;
          if(typePoints.equalsIgnoreCase("coor")) typePoint=1;
          else if(typePoints.equalsIgnoreCase("dot")) typePoint=5;
          else if(typePoints.equalsIgnoreCase("sdot")) typePoint=3;
          else if(typePoints.equalsIgnoreCase("str")) typePoint=2;
          else if(typePoints.equalsIgnoreCase("*")) typePoint=0;
          else{PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, type of point not valid:").append(typePoints).toString());
            return true;
          }
          String gradientColor="";
          if(st.hasMoreTokens())
            gradientColor= st.nextToken();
          // The count of created points is reported only when SetPlanePoints left no top-level
          // error.
          int total =poli.SetPlanePoints(strNameConn,typePoint,gradientColor);
          if(PlotGraph.HasTopError()) return true;
          PlotGraph.SetNotice(new StringBuffer().append("Poly: Plane Poinits created=").append(total).toString());
	    }else if(comandOption.equalsIgnoreCase("setlvpoints")){
	      if (st.countTokens() < 2) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
           String strNameConn=st.nextToken();
           String strVal =PlotGraph.RMacros(st.nextToken());
           String inValid="";
           if(st.hasMoreTokens())
             inValid= st.nextToken();
           // SetLevelPoints returns a count. Any error it records suppresses the notice.
           int total =poli.SetLevelPoints(strNameConn,strVal,inValid);
           if(PlotGraph.HasTopError()) return true;
           PlotGraph.SetNotice(new StringBuffer().append("Poly: Level Poinits created=").append(total).toString());
	    }else if(comandOption.equalsIgnoreCase("setdrpoints")){
	      if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
           String strNameConn=st.nextToken();
           // Evaluated and truncated toward zero; for example, 2.9 becomes 2.
           int initPoin =(int)PlotGraph.Eval(st.nextToken());
           if(PlotGraph.LookForErrorJep()) return true;
           String modPoin  =PlotGraph.RMacros(st.nextToken());
           int modPoint=0;
           // "*" leaves modPoint at 0 instead of evaluating an expression.
           if(!modPoin.equals("*")){
             modPoint=(int)PlotGraph.Eval(modPoin);
             if(PlotGraph.LookForErrorJep()) return true;
           }
           String strVal5="";
           if(st.hasMoreTokens())
             strVal5= st.nextToken();
          int total =poli.SetDrawPlanePoints(strNameConn,initPoin,modPoint,strVal5);
          if(PlotGraph.HasTopError()) return true;
          PlotGraph.SetNotice(new StringBuffer().append("Poly: Draw Poinits created=").append(total).toString());
	    }else if(comandOption.equalsIgnoreCase("setpspoints")){
	      if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
           // The second and third tokens go through unchanged: a point name and the name of
           // another figure. Only the length is evaluated.
           String strNameConn=st.nextToken();
           String pointName=st.nextToken();
           String otherPolyName=st.nextToken();
           double length =PlotGraph.Eval(st.nextToken());
           if(PlotGraph.LookForErrorJep()) return true;
           String inValid="";
           if(st.hasMoreTokens())
             inValid= st.nextToken();
          poli.SetPerpendicularSegmentPoints(strNameConn,pointName,otherPolyName,length,inValid);
	    }else if(comandOption.equalsIgnoreCase("setppoint")){
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          double coorDesp =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          double coorAngle =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetPolarPoint(connName,strVal1,strVal2,coorDesp,coorAngle,inValid);
	    }else if(comandOption.equalsIgnoreCase("setswpoints")){
	      if (st.countTokens() < 2) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          poli.SetSwapPoints(strVal1,strVal2);
        }else if(comandOption.equalsIgnoreCase("setpopoint")){
          if (st.countTokens() <3) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
                        return true;
          }
        String connName=st.nextToken();
        String strVal1=st.nextToken();
        String strVal2=st.nextToken();
        // "setpopoint" evaluates both coordinates here and passes them as numbers, unlike the
        // name-based setters.
        double coorX =PlotGraph.Eval(strVal1);
          if(PlotGraph.LookForErrorJep()) return true;
        double coorY =PlotGraph.Eval(strVal2);
          if(PlotGraph.LookForErrorJep()) return true;
        String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetFromPolarPoint(connName,coorX,coorY,inValid);
        }else if(comandOption.equalsIgnoreCase("setaspoint")){
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal4=st.nextToken();
          String strVal5=st.nextToken();
          double length =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          double angle =PlotGraph.Eval(strVal5);
          if(PlotGraph.LookForErrorJep()) return true;
          String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetAngleSidePoint(connName,strVal1,strVal2,length,angle,inValid);
	    }else if(comandOption.equalsIgnoreCase("setdxypoint")){
	      if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
	      String strVal1=st.nextToken();
	      double dvalue1=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
	      double dvalue2=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strValue="";
          if(st.hasMoreTokens())
            strValue=st.nextToken();
          poli.SetXYPoint(connName,strVal1,dvalue1,dvalue2,strValue);
	    }else if(comandOption.equalsIgnoreCase("setipoint")){
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetInterceptionPoint(connName,strVal1,strVal2,strVal3,strVal4,inValid);
	    }else if(comandOption.equalsIgnoreCase("setaipoint")){
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
	      String strVal1=st.nextToken();
	      String strVal2=st.nextToken();
	      String strVal3=st.nextToken();
	      String strVal4=st.nextToken();
          String inValid="";
          // Both angles are evaluated before the optional last token is read. The order does not
          // matter to the tokenizer, but an error in the first angle returns before the second is
          // evaluated.
          double angle1 =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          double angle2 =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetAngleIntercptionPoint(connName,strVal1,strVal2,angle1,angle2,inValid);
        }else if(comandOption.equalsIgnoreCase("setbpoints")){
          // "setbpoints" needs a connection, a count and four control references.
          if (st.countTokens() < 6) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
                        return true;
          }
          String connName=st.nextToken();
          int numPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strPolis1=st.nextToken();
          String strPolis2=st.nextToken();
          String strPolis3=st.nextToken();
          String strPolis4=st.nextToken();
          String ifInvalid="";
          // A while loop keeps only the last extra token, so any surplus tokens before it are
          // dropped silently.
          while(st.hasMoreTokens())
            ifInvalid=st.nextToken();
          poli.SetBezierPoints(connName,numPoint,strPolis1,strPolis2,strPolis3,strPolis4,ifInvalid);
          // Returns right away; the result is the same as reaching the final return.
          return true;
        }else if(comandOption.equalsIgnoreCase("setrdpoints")){
	      if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
                        return true;
          }
	      String connName=st.nextToken();
          int numPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strPolis1=st.nextToken();
          String strPolis2=st.nextToken();
          String ifInvalid="";
          // Same keep-last rule for surplus tokens as "setbpoints".
          while(st.hasMoreTokens())
            ifInvalid=st.nextToken();
          poli.SetRandomPoints(connName,numPoint,strPolis1,strPolis2,ifInvalid) ;
          return true;
        }else if(comandOption.equalsIgnoreCase("setrd2points")){
	      if (st.countTokens() < 6) {
	            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
	                        return true;
	          }
	      String connName=st.nextToken();
	          int numPoint=(int)PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double min1 =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double max1= PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double min2 =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double max2= PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          String ifInvalid="";
	          while(st.hasMoreTokens())
	            ifInvalid=st.nextToken();
	          // The numeric overload of SetRandomPoints takes two min/max ranges, one for each
	          // axis.
	          poli.SetRandomPoints(connName,numPoint,min1,max1,min2,max2,ifInvalid) ;
	          return true;
		}else if(comandOption.equalsIgnoreCase("setrpoints")){
			if (st.countTokens() < 3) {
				PlotGraph.SetError(new StringBuffer().append("poly")
						.append(
								" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String connName=st.nextToken();
			int numPoint=(int)PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
			double rdRatio=PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			String ifInvalid="";
			if(st.hasMoreTokens())
				ifInvalid=st.nextToken();
			poli.SetRadialPoints(connName,numPoint,rdRatio,ifInvalid);
		}else if(comandOption.equalsIgnoreCase("setelipoints")){
	      if (st.countTokens() < 6) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          String strVal5=st.nextToken();
          String inValid="";
          // Token order is: count, maximum angle, minimum angle, then the two oval axes. The
          // maximum comes before the minimum.
          int num =(int)PlotGraph.Eval(strVal1);
          if(PlotGraph.LookForErrorJep()) return true;
          double maxAngle =PlotGraph.Eval(strVal2);
          if(PlotGraph.LookForErrorJep()) return true;
          double minAngle =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          double ovalA =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          double ovalB =PlotGraph.Eval(strVal5);
          if(PlotGraph.LookForErrorJep()) return true;
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetElipticPoints(connName,num,maxAngle,minAngle,ovalA,ovalB,inValid);
	    }else if(comandOption.equalsIgnoreCase("setaelipoint")){
	      if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
	      String strVal1=st.nextToken();
	      double dvalue=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strVal3="";
          if(st.hasMoreTokens())
            strVal3=st.nextToken();
          poli.SetAngelElipticPoint(connName,strVal1,dvalue,strVal3);
	    }else if(comandOption.equalsIgnoreCase("seteqpoints")){
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String equa=PlotGraph.RMacros(st.nextToken());
          double dval1=PlotGraph.Eval(strVal2);
          if(PlotGraph.LookForErrorJep()) return true;
          double dval2=PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          // The point count is the first token, but it is evaluated last, after the two range
          // values.
          int numPoints=(int)PlotGraph.Eval(strVal1);
          if(PlotGraph.LookForErrorJep()) return true;
          String inInvalid="";
          if(st.hasMoreTokens())
           inInvalid=st.nextToken();
          poli.SetEquationPoints(connName,numPoints,dval1,dval2,equa,inInvalid);
        }else if(comandOption.equalsIgnoreCase("setpeqpoints")){
          if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
         String strVal1=st.nextToken();
         String strVal2=st.nextToken();
         String strVal3=st.nextToken();
         String equa=PlotGraph.RMacros(st.nextToken());
         double dval1=PlotGraph.Eval(strVal2);
         if(PlotGraph.LookForErrorJep()) return true;
         double dval2=PlotGraph.Eval(strVal3);
         if(PlotGraph.LookForErrorJep()) return true;
         int numPoints=(int)PlotGraph.Eval(strVal1);
         if(PlotGraph.LookForErrorJep()) return true;
         String inInvalid="";
         if(st.hasMoreTokens())
          inInvalid=st.nextToken();
         poli.SetEquationPolarPoints(connName,numPoints,dval1,dval2,equa,inInvalid);
        }else if(comandOption.equalsIgnoreCase("setxelipoints")){
		  if (st.countTokens()<3) {
		            PlotGraph.SetError(new StringBuffer().append("poly")
		                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
		            return true;
		          }
		          String connName=st.nextToken();
		          String strVal=st.nextToken();
		          double dvalue=PlotGraph.Eval(st.nextToken());
		          if(PlotGraph.LookForErrorJep()) return true;
		          String invalid="";
		          if(st.hasMoreTokens())
		            invalid=st.nextToken();
		          poli.SetOverOvalPoint(connName,strVal,dvalue,invalid);
        }else if(comandOption.equalsIgnoreCase("setmbpoints")){
          if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          // Two optional tokens follow the count. bzControl is read but not passed to
          // SetPointsMultiBezier.
          String connSet=st.nextToken();
          int numPoints=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String inInvalid="";
          if(st.hasMoreTokens())
           inInvalid=st.nextToken();
          String bzControl="";
          if(st.hasMoreTokens())
           bzControl=st.nextToken();
          poli.SetPointsMultiBezier(connName,connSet,numPoints,inInvalid );
          return true;
		}else if(comandOption.equalsIgnoreCase("setiplpoint")){
          if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String poinStart=st.nextToken();
          String lineOrange=st.nextToken();
          // Token order is connection, start point, line, then the fourth token. The optional
          // constraint follows, and a trailing token is read into inInvalid, which
          // SetIterceptionLinePerpendicularPoint does not receive.
          String ignoreCase=st.nextToken();
          String constrain="";
          if(st.hasMoreTokens())
            constrain=st.nextToken();
          String inInvalid="";
              if(st.hasMoreTokens())
               inInvalid=st.nextToken();
          poli.SetIterceptionLinePerpendicularPoint(connName,poinStart,lineOrange,ignoreCase,constrain);
          return true;
        }else if(comandOption.equalsIgnoreCase("setspoints")){
          if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          // The first token after the connection is the count. The next two are passed to
          // SetSegmentPoints in swapped order: the later token first.
          String strVal3=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          int nPoints=(int)PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          String inInvalid="";
          if(st.hasMoreTokens())
           inInvalid=st.nextToken();
          poli.SetSegmentPoints(connName,nPoints,strVal2,strVal1,inInvalid);
        }else if(comandOption.equalsIgnoreCase("anglefill")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          QnAngle  angle=poli.GetAngle(strName);
          // A null from GetAngle ends the command with no further message at this level.
          if(angle==null)
            return true;
          angle.SetFill(true);
        }else if(comandOption.equalsIgnoreCase("anglenofill")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetFill(false);
        }else if(comandOption.equalsIgnoreCase("delangle")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          // "*" removes every angle. Removing keys while enumerating a Hashtable's keys can skip
          // entries, because the enumeration is not a snapshot.
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
                poli.m_HAngles.remove(key);
            }
            return true;
          }
          // Only the single-name path macro-expands the angle name.
          String name=PlotGraph.RMacros(strName);
          if(poli.GetAngle(name)==null)
              return true;
          poli.m_HAngles.remove(name);
        }else if(comandOption.equalsIgnoreCase("angleoff")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          // "*" applies the change to every angle; a single name goes through GetAngle.
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetVisible(false);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetVisible(false);
        }else if(comandOption.equalsIgnoreCase("angleon")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetVisible(true);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetVisible(true);
        }else if(comandOption.equalsIgnoreCase("angleout")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetExternAngleVisible(true);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetExternAngleVisible(true);
        }else if(comandOption.equalsIgnoreCase("anglein")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
               key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetExternAngleVisible(false);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetExternAngleVisible(false);
        }else if(comandOption.equalsIgnoreCase("anglecolor")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String strColor="";
          // The color words are joined before the angle is looked up, so an unknown angle name
          // still consumes all of them.
          while(st.hasMoreTokens())
            strColor+=st.nextToken()+" ";
          Color color =PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetColor(color);
        }else if(comandOption.equalsIgnoreCase("angleval")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String strValue="";
          if(st.hasMoreTokens())
           strValue=st.nextToken();
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          double angleVal=angle.GetValue();
          // Without a variable name the value is shown as a notice; with one, it is stored as a
          // number.
          if(strValue.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Angle ").append(PlotGraph.RMacros(strName)).append("=").append(PlotGraph.GetLabelNumFormat(angleVal)).toString());
         else PlotGraph.SetVariable(strValue,angleVal);
        }else  if(comandOption.equalsIgnoreCase("anglelength")){
          if(st.countTokens()<2){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          double dvalue=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetLength(dvalue);
        }else  if(comandOption.equalsIgnoreCase("angletype")){
          if(st.countTokens()<2){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String dType=PlotGraph.RMacros(st.nextToken());
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          // Only "deeg" and "rad" are accepted here. Note that "getppoint" spells degrees "deg".
          if(dType.equalsIgnoreCase("deeg"))
            angle.SetDeeg_Rad(true);
       else if(dType.equalsIgnoreCase("rad"))
    	   angle.SetDeeg_Rad(false);
       else{
          PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, flag of type angle not valid:").append(
                dType).toString());
                return true;
        }
        }else if(comandOption.equalsIgnoreCase("setangle")||comandOption.equalsIgnoreCase("seta")){
          if(st.countTokens()<4){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          // The fill flag defaults to "nofill". Any tokens after it form the color, so a color can
          // only be given after a fill flag.
          String fillFlag="nofill";
          if(st.hasMoreTokens())
            fillFlag=st.nextToken();
          String strColor="";
          while(st.hasMoreTokens()){
            strColor+=st.nextToken()+" ";
          }
          // colorLabel is set but not used.
          int colorLabel=1;
          Color color=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
          boolean fill;
          if(fillFlag.equalsIgnoreCase("fill"))
             fill=true;
       else if(fillFlag.equalsIgnoreCase("nofill") )
             fill=false;
       else{
          PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, fill label not valid:").append(
                fillFlag).toString());
                return true;
        }
          poli.AddAngle(strName,strVal1,strVal2,strVal3,fill,color);
        }else if (comandOption.equalsIgnoreCase("getppoint") || comandOption.equalsIgnoreCase("getpp")) {
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String asign1 =PlotGraph.RMacros(st.nextToken());
			String asign2=PlotGraph.RMacros(st.nextToken());
			if(!poli.IsPoint(asign1)){
			    PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found :").append(asign1).toString());
                        return true;
			}
			QnPoliPoint point=poli.GetPoint(asign1);
            // 1 = radians, 2 = degrees
            int type;
            if(asign2.equalsIgnoreCase("rad"))
               type=1;
            else if(asign2.equalsIgnoreCase("deg"))
              type=2;
           else{
             PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, option not valid:").append(
                asign2).toString());
                return true;
              }
            double angle=PlotGraph.RecToPolar(point.GetX(),point.GetY(),type,true);
            double dist=PlotGraph.RecToPolar(point.GetX(),point.GetY(),2,false);
            String strAngle="";
            String strDistance="";
            if(type==1){
            // In radians, the angle is shown as a multiple of pi when QnFraction can convert the
            // ratio. For example, angle = pi/2 gives ratio 0.5, shown as "pi*" plus the fraction
            // string. Otherwise it is shown as a plain number.
            QnFraction fr=new QnFraction(angle/Math.PI);
            if(fr.IsConverted()){
              strAngle="pi*"+fr.GetFraction();
            }else strAngle=PlotGraph.GetLabelNumFormat(angle);
            }else strAngle=PlotGraph.GetLabelNumFormat(angle);
            // With no variable names left, the result is shown as a notice. Otherwise the angle
            // goes to the first name and the distance to the second.
            if(st.countTokens()==0){
              PlotGraph.SetNotice(new StringBuffer().append("Poly: Polar form of Point(").append(asign1).append(")=(").append(strAngle).append(", ").append(PlotGraph.GetLabelNumFormat(dist)).append(")").toString());
              return true;
            }
            String name=st.nextToken();
            String strInValid="";
            if(st.hasMoreTokens())
               strInValid=st.nextToken();
            PlotGraph.SetVariable(name,angle);
            // When only one name is given, strInValid is still empty here, and the distance is
            // stored under an empty name.
            PlotGraph.SetVariable(strInValid,dist);

        }
else if (comandOption.equalsIgnoreCase("getpoint") || comandOption.equalsIgnoreCase("getp")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String asign1 =PlotGraph.RMacros(st.nextToken());
			// With only a point name, the coordinates are shown as a notice. With more tokens,
			// GetPoint stores them into variables and handles an unknown point itself.
			if(st.countTokens()==0){
			  if(!poli.IsPoint(asign1)){
			    PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found :").append(asign1).toString());
                        return true;
			  }
			  QnPoliPoint point=poli.GetPoint(asign1);
			  PlotGraph.SetNotice(new StringBuffer().append("Poly: Point(").append(asign1).append(")=(").append(
                PlotGraph.GetLabelNumFormat(point.GetX())).append(", ").append(PlotGraph.GetLabelNumFormat(point.GetY())).append(
                ")").
                toString());
              return true;
			}
            String poinCoorXName=st.nextToken();
            String strInValid="";
            if(st.hasMoreTokens())
               strInValid=st.nextToken();
            poli.GetPoint(asign1,poinCoorXName,strInValid);
	    }else if(comandOption.equalsIgnoreCase("getellipse")){
	      if(st.countTokens()<1){
	        PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
                return true;
	      }

	        String asign1 =PlotGraph.RMacros(st.nextToken());
              // Same pattern as "getpoint", but it reports the point's two ellipse axes.
              if(st.countTokens()==0){
                if(!poli.IsPoint(asign1)){
                  PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found :").append(asign1).toString());
                      return true;
                }
                QnPoliPoint point=poli.GetPoint(asign1);
                PlotGraph.SetNotice(new StringBuffer().append("Poly: Point(").append(asign1).append(") Elipse=>(").append(
                    PlotGraph.GetLabelNumFormat(point.GetAxisX())).append(", ").append(PlotGraph.GetLabelNumFormat(point.GetAxisY())).append(
                    ")").
                    toString());
                  return true;
    			}
                String ovalaName=st.nextToken();
                String strInValid="";
                if(st.hasMoreTokens())
                   strInValid=st.nextToken();
                poli.GetElipse(asign1,ovalaName,strInValid);
	    }else if (comandOption.equalsIgnoreCase("ispoint")) {
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String asign1 =st.nextToken();
			String varName=st.nextToken();
			// Stores 1 when the name is a point, otherwise 0. The name is not macro-expanded here.
			PlotGraph.SetVariable(varName,poli.IsPoint(asign1)?1:0);
	    }else if (comandOption.equalsIgnoreCase("distance") || comandOption.equalsIgnoreCase("dis") ) {
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn=st.nextToken();
			String strValue=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            // GetDistance reports its own errors. Checking HasTopError keeps a failed result from
            // being shown or stored.
            double dist=poli.GetDistance(typPnConn,strValue);
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
             PlotGraph.SetNotice(new StringBuffer().append("Poly: Distance from ").append(PlotGraph.RMacros(typPnConn)).append(" to ").append(
                    PlotGraph.RMacros(strValue)).append("=").append(PlotGraph.GetLabelNumFormat(dist)).toString());
            else PlotGraph.SetVariable(strInvalid,dist);
	    }else if(comandOption.equalsIgnoreCase("tequa")){
	        if(st.countTokens()<2){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                                 .append(" command error, not enough parameters for operation:").append(comandOption).toString());
		          return true;
		        }
	        String pointName =PlotGraph.RMacros(st.nextToken());
	        double coorX =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	        String varName="";
	        if(st.hasMoreTokens())
	          varName=st.nextToken();
	        String equaStr=poli.GetLineTangenEquationToOvalPoint(pointName,coorX);
	        if(PlotGraph.HasTopError()) return true;
	        if(varName.length()==0)
	           PlotGraph.SetNotice(new StringBuffer().append("Poly: Tangen Line Equation at oval of point ").append(pointName).append(" on x=").
	                               append(PlotGraph.GetLabelNumFormat(coorX)).append("=>").
	                               append(equaStr).
	                               toString());
	         else  PlotGraph.AddStrVar(varName,equaStr);
	    }else if(comandOption.equalsIgnoreCase("equa")){
          if (st.countTokens() < 2) {
           PlotGraph.SetError(new StringBuffer().append("poly").append(
                   " command error, not enough parameters for operation:")
                   .append(comandOption).toString());
           return true;
         }
          String strName1 =st.nextToken();
          String strName2 =st.nextToken();
          String strVarName="";
          if(st.hasMoreTokens())
            strVarName=st.nextToken();
          // The third argument of GetEquation is true when the result is for display and false
          // when it goes into a variable, so the two paths may format it differently.
          if(strVarName.length()==0){
              String strValue=poli.GetEquation(strName1,strName2,true);
              if(PlotGraph.HasTopError()) return true;
              PlotGraph.SetNotice(new StringBuffer().append("Poly: line Equarion from ").append(PlotGraph.RMacros(strName1)).append(" to ").append(
                      PlotGraph.RMacros(strName2)).append("=>  ").append(strValue).toString());
          }else{
            String strValue=poli.GetEquation(strName1,strName2,false);
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.AddStrVar(strVarName,strValue);
          }
        }else if (comandOption.equalsIgnoreCase("anglevertex") || comandOption.equalsIgnoreCase("anglev") ) {
			if (st.countTokens() < 3) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn1=st.nextToken();
			String typPnConn2=st.nextToken();
            String typPnConn3=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double angl=poli.GetAngle(typPnConn1,typPnConn2,typPnConn3);
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Vertex Angle(").append(PlotGraph.RMacros(typPnConn1)).append(",").append(PlotGraph.RMacros(typPnConn2)).append(",").append(PlotGraph.RMacros(typPnConn3)).append(")=").append(PlotGraph.GetLabelNumFormat(angl)).toString());
            else  PlotGraph.SetVariable(strInvalid,angl);
	    }else if (comandOption.equalsIgnoreCase("angleline")) {
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn1=st.nextToken();
			String typPnConn2=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            // The same GetAngle overload serves three commands: three references give the angle at
            // a vertex, two give the angle of a line, and one gives the angle of a point. Empty
            // strings fill the unused slots.
            double angl=poli.GetAngle(typPnConn1,typPnConn2,"");
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Angle of (").append(PlotGraph.RMacros(typPnConn1)).append(",").append(PlotGraph.RMacros(typPnConn2)).append(")=").append(PlotGraph.GetLabelNumFormat(angl)).toString());
            else  PlotGraph.SetVariable(strInvalid,angl);
	    }else if (comandOption.equalsIgnoreCase("anglepoint")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn1=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double angl=poli.GetAngle(typPnConn1,"","");
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Angle point(").append(PlotGraph.RMacros(typPnConn1)).append(")=").append(PlotGraph.GetLabelNumFormat(angl)).toString());
            else  PlotGraph.SetVariable(strInvalid,angl);
	    }else if (comandOption.equalsIgnoreCase("setimg") ) {
	      if (st.countTokens() < 2) {
	            PlotGraph.SetError(new StringBuffer().append("poly").append(
	                    " command error, not enough parameters for operation:")
	                    .append(comandOption).toString());
	            return true;
	          }
	      // The point is looked up without a null check in the caller's sense: GetPoint may report
	      // its own error, and a null result simply ends the command.
	      QnPoliPoint  point=poli.GetPoint(st.nextToken());
	      if(point==null) return true;
	      String pictureName=st.nextToken();
	      // The image size defaults to 1 by 1 when no width or height is given.
	      double width=1,heigh=1;
	      if(st.hasMoreTokens()){
	        width=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
	        if(PlotGraph.LookForErrorJep()) return true;
	      }
	      if(st.hasMoreTokens()){
	        heigh=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
	        if(PlotGraph.LookForErrorJep()) return true;
	      }
              point.SetImage(pictureName,width,heigh);
	    }else if (comandOption.equalsIgnoreCase("unsetimg") ) {
		      if (st.countTokens() < 1) {
		            PlotGraph.SetError(new StringBuffer().append("poly").append(
		                    " command error, not enough parameters for operation:")
		                    .append(comandOption).toString());
		            return true;
		          }
	      QnPoliPoint  point=poli.GetPoint(st.nextToken());
	      if(point==null) return true;
          point.UnSetImage();
	    }else if (comandOption.equalsIgnoreCase("ellipse") ) {
	      if (st.countTokens() < 3) {
	            PlotGraph.SetError(new StringBuffer().append("poly").append(
	                    " command error, not enough parameters for operation:")
	                    .append(comandOption).toString());
	            return true;
	          }
	      String name=st.nextToken();
	      double ovA=PlotGraph.Eval(st.nextToken());
	      // These checks use HasTopError instead of LookForErrorJep, unlike most evaluated
	      // arguments.
	      if(PlotGraph.HasTopError()) return true;
	      double ovB=PlotGraph.Eval(st.nextToken());
	      if(PlotGraph.HasTopError()) return true;
	      String typeLabel="none";
	      if(st.hasMoreTokens())
	        typeLabel=st.nextToken();
	      String strColor="";
	      while(st.hasMoreTokens())
	        strColor+=st.nextToken()+" ";
	      // Draw type: 0 none, 1 normal, 2 gradient. The label defaults to "none", and the color
	      // words can only follow a label.
	      int type;
	      if(typeLabel.equalsIgnoreCase("none"))
          		type=0;
	      else if(typeLabel.equalsIgnoreCase("normal"))
	    		  type=1;
	      else if(typeLabel.equalsIgnoreCase("gradient"))
	    		  type=2;
	      else{
	    	  PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, opcion not valir :").append(typeLabel).toString());
	   	            return true;
	    	  }
	      poli.SetRadioPoint(name,ovA,ovB,type, PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));

	    }else if (comandOption.equalsIgnoreCase("circle") ) {
	        if (st.countTokens() < 2) {
	  	            PlotGraph.SetError(new StringBuffer().append("poly").append(
	  	                    " command error, not enough parameters for operation:")
	  	                    .append(comandOption).toString());
	  	            return true;
	  	          }
	        String name=st.nextToken();
	        String sradio=st.nextToken();
	        String typeLabel="none";
	        if(st.hasMoreTokens())
	          typeLabel=st.nextToken();
	        String strColor="";
	        while(st.hasMoreTokens())
	  	        strColor+=st.nextToken()+" ";
	  	      int type;
	  	      double radio=PlotGraph.Eval(sradio);
	  	      if(PlotGraph.HasTopError()) return true;
	  	      if(typeLabel.equalsIgnoreCase("none"))
		          		type=0;
		  	      else if(typeLabel.equalsIgnoreCase("normal"))
		  	    		  type=1;
		  	      else if(typeLabel.equalsIgnoreCase("gradient"))
		  	    		  type=2;
		  	      else{
		  	    	  PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, opcion not valir :").append(typeLabel).toString());
		  	   	            return true;
		  	    	  }
		  	      // The circle form calls the three-argument SetRadioPoint with one radius.
		  	      // "ellipse" passes two axes.
		  	      poli.SetRadioPoint(name,radio,type, PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));
		}else if (comandOption.equalsIgnoreCase("cgradient") ) {
		      String name="";
		        if (st.countTokens() < 1) {
		  	            PlotGraph.SetError(new StringBuffer().append("poly").append(
		  	                    " command error, not enough parameters for operation:")
		  	                    .append(comandOption).toString());
		  	            return true;
		  	          }
		  	      name=st.nextToken();
		        String strColor="";
		        while(st.hasMoreTokens())
		  	        strColor+=st.nextToken()+" ";
		  	      	QnPoliPoint  point=poli.GetPoint(name);
		  	    if(point==null) return true;
		  	point.SetOvalColor2(PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));

	    }else if (comandOption.equalsIgnoreCase("countpoints") ) {
	      String invalName="";
	      if(st.hasMoreTokens())
	        invalName=st.nextToken();
	      int total=poli.GetPointCount();
	      if(invalName.length()==0)
	           PlotGraph.SetNotice(new StringBuffer().append("Poly: ").append(poli.GetName()).append(" has ").append(total).append(" points").toString());
	      else PlotGraph.SetVariable(invalName,total);

	    }else if (comandOption.equalsIgnoreCase("stringpoints") ) {
	        String strVal="";
		    if(st.hasMoreTokens())
		    	strVal=PlotGraph.RMacros(st.nextToken());
		    String  strPoints=poli.GetPoliPoints();
		    if(strPoints==null){
		      PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, the poli ").
                               append(poli.GetName()).append(" has no points").toString());
	            return true;
		    }
		    if(strVal.length()!=0)
	                 PlotGraph.AddStrVar(strVal,strPoints);
	            else PlotGraph.SetNotice(new StringBuffer().
                    append("poly").append(": ").append(poli.GetName()).
                    append(" has the points:").append(strPoints).
                    toString());
	    }else if (comandOption.equalsIgnoreCase("stringconns") ) {
	        String strVal="";
		    if(st.hasMoreTokens())
		    	strVal=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(st.nextToken()));
		    String  strConnPoints=poli.GetPoliConnections();
		    if(strConnPoints==null){
		      PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, the poli ").
                               append(poli.GetName()).append(" has no connections").toString());
	            return true;
		    }
		    if(strVal.length()!=0)
	                 PlotGraph.AddStrVar(strVal,strConnPoints);
	            else PlotGraph.SetNotice(new StringBuffer().
                    append("poly").append(": ").append(poli.GetName()).
                    append(" has the connections:").append(strConnPoints).
                    toString());
	    }else if(comandOption.equalsIgnoreCase("plabel")){
	      if (st.countTokens() < 1) {
           PlotGraph.SetError(new StringBuffer().append("poly")
                              .append(
               " command error, not enough parameters for operation:").append(comandOption).toString());
           return true;
         }
	      String stName=PlotGraph.RMacros(st.nextToken());
        	      String strVar="";
              if(st.hasMoreTokens()){
                // The label text is cut from the raw sentence after the figure name, the operation
                // and the point name, keeping its spacing. This uses indexOf, so the first match
                // wins. If the operation word or the name also appears earlier in the text, the
                // cut starts at the wrong place.
                String strSentence =sentence.substring(sentence.indexOf(polyName) + polyName.length() + 1,
                   sentence.length());
                strSentence =strSentence.substring(strSentence.indexOf(
                    comandOption) + comandOption.length() + 1, strSentence.length());
                strVar=strSentence.substring(strSentence.indexOf(stName)+stName.length()+1,strSentence.length());
              }
	       poli.AddLable(stName,"",strVar);
	    }else if(comandOption.equalsIgnoreCase("pplabel")){
	      if (st.countTokens() < 2) {
          PlotGraph.SetError(new StringBuffer().append("poly")
                             .append(
              " command error, not enough parameters for operation:").append(
              comandOption).toString());
          return true;
        }
	      String stConnection=PlotGraph.RMacros(st.nextToken());
       	      String stPointOrange=PlotGraph.RMacros(st.nextToken());

          // For "pplabel" the label text is everything from token index 4 of the raw sentence on.
          String strVar=PlotGraph.GetTheRestOfTheString(sentence, 4);
	       poli.AddLable(stConnection,stPointOrange,strVar);
	    }else if(comandOption.equalsIgnoreCase("deletepoint")||comandOption.equalsIgnoreCase("delp")){
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String strPoints="";
			// Every remaining token goes to DeletePoint as one space-joined list, so several
			// points can be deleted at once.
			while(st.hasMoreTokens())
			  strPoints+=st.nextToken()+" ";
			poli.DeletePoint(strPoints);
	    }else if(comandOption.equalsIgnoreCase("deletesecuence")||comandOption.equalsIgnoreCase("dels")){
	      if (st.countTokens() < 1) {
           PlotGraph.SetError(new StringBuffer().append("poly")
                              .append(
               " command error, not enough parameters for operation:").append(comandOption).toString());
           return true;
        }
	      String strName=st.nextToken();
          String strValue="";
          if(st.hasMoreTokens())
           strValue=st.nextToken();
          // Deletes the points whose names start with the given prefix and returns how many were
          // removed.
          int total=poli.DeletePointSecuence(strName);
          if(strValue.length()==0)
          PlotGraph.SetNotice(new StringBuffer().append("Poly: Deleted points starting with ").append(PlotGraph.RMacros(strName)).append(" were=").append(total).toString());
          else PlotGraph.SetVariable(strValue,total);
	    }else if(comandOption.equalsIgnoreCase("clspoints")){
			// Empties only the point table. Connections and their order are left as they are.
			poli.m_HPoints.clear();
	    }else if(comandOption.equalsIgnoreCase("clsconns")){
			poli.m_HConecctions.clear();
			poli.m_HOrderConnection.clear();
	    }else if(comandOption.equalsIgnoreCase("cls")){
			poli.Cls();
	    }else if(comandOption.equalsIgnoreCase("on")){
			poli.SetVisible(true);
	    }else if(comandOption.equalsIgnoreCase("off")){
			poli.SetVisible(false);
	    }else if(comandOption.equalsIgnoreCase("enabled")){
			poli.m_enabled=true;
	    }else if(comandOption.equalsIgnoreCase("disabled")){
		    poli.m_enabled=false;
	    }else if(comandOption.equalsIgnoreCase("trace")){
			String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			poli.TracePoli(false,strVal5);
	    }else if(comandOption.equalsIgnoreCase("tracecoor")){
			String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			poli.TracePoli(true,strVal5);
	    }else if(comandOption.equalsIgnoreCase("names")){
			poli.SetVisiblePointName(true);
	    }else if(comandOption.equalsIgnoreCase("coors")){
			poli.SetVisibleCoors(true);
	    }else if(comandOption.equalsIgnoreCase("nonames")){
			poli.SetVisiblePointName(false);
	    }else if(comandOption.equalsIgnoreCase("nocoors")){
			poli.SetVisibleCoors(false);
	    }else if(comandOption.equalsIgnoreCase("marks")){
			poli.SetVisibleMarks(true);
	    }else if(comandOption.equalsIgnoreCase("autopon")){
			// Turning auto-marking on also turns marks on. Turning it off leaves marks visible.
			poli.m_autopoint=true;
			poli.SetVisibleMarks(true);
	    }else if(comandOption.equalsIgnoreCase("autopoff")){
			poli.m_autopoint=false;
	    }else if(comandOption.equalsIgnoreCase("markcolor")){
	    	if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
	    	String point=st.nextToken();
			String strVal="";
			while(st.hasMoreTokens())
				strVal+=st.nextToken()+" ";
			poli.SetMarkColor(point,PlotGraph.GetTheColor(strVal,PlotGraph.GetTheColor()));
	    }else if(comandOption.equalsIgnoreCase("markdiameter")){
	    	if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
	    	double d=PlotGraph.Eval(st.nextToken());
	    	if(PlotGraph.LookForErrorJep())return true;
			// The diameter is truncated to an int before it is applied; for example, 3.7 gives 3.
			poli.SetMarkRadio((int)d);
	    }else if(comandOption.equalsIgnoreCase("nomarks")){
			poli.SetVisibleMarks(false);
	    }else if(comandOption.equalsIgnoreCase("marksize")){
			if(st.countTokens() < 2 ){
				PlotGraph.SetError(new StringBuffer().append("poly").append(
				" command error, not enough parameters for operation:")
					 .append(comandOption).toString());
						return true;
				}
		    String strVal1=st.nextToken();
		    double value2=PlotGraph.Eval(st.nextToken());
            if (PlotGraph.HasTopError())
            	return true;

			poli.SetMarkSize(strVal1,(int)value2);

	    }else if(comandOption.equalsIgnoreCase("markon")){
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append("poly").append(
                        " command error, not enough parameters for operation:")
                        .append(comandOption).toString());
                return true;
            }
            String pointName="";
            pointName=st.nextToken();
			poli.SetMarkVisible(pointName,true);
	    }else if(comandOption.equalsIgnoreCase("markoff")){
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append("poly").append(
                        " command error, not enough parameters for operation:")
                        .append(comandOption).toString());
                return true;
            }
            String pointName="";
            pointName=st.nextToken();
			poli.SetMarkVisible(pointName,false);
	    }else if(comandOption.equalsIgnoreCase("nameon")){
	    	    if (st.countTokens() < 1) {
	    	        PlotGraph.SetError(new StringBuffer().append("poly").append(
	    	        " command error, not enough parameters for operation:")
	    	                .append(comandOption).toString());
	    	        return true;
	    	    }
			poli.SetNamePointVisible(st.nextToken(),true);
	    }else if(comandOption.equalsIgnoreCase("nameoff")){
	    	    if (st.countTokens() < 1) {
	    	        PlotGraph.SetError(new StringBuffer().append("poly").append(
	    	        " command error, not enough parameters for operation:")
	    	                .append(comandOption).toString());
	    	        return true;
	    	    }
			poli.SetNamePointVisible(st.nextToken(),false);
	    }else if(comandOption.equalsIgnoreCase("setcmd")){
	    	if(st.countTokens()<3){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=PlotGraph.RMacros(st.nextToken());
		        // The check after GetPoint relies on it raising a top-level error for an unknown
		        // name. If it returned null without one, the following IsValidEvent call would
		        // dereference null.
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 // The command text is the raw sentence from token index 4 on: figure, operation,
			 // point, event, then the text.
			 point.SetCommand(strEvent,PlotGraph.GetTheRestOfTheString(sentence,4));
	    }else if(comandOption.equalsIgnoreCase("addcmd")){
	    	if(st.countTokens()<3){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=PlotGraph.RMacros(st.nextToken());
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.AddCommand(strEvent,PlotGraph.GetTheRestOfTheString(sentence,4));
	    }else if(comandOption.equalsIgnoreCase("clscmd")){
	    	if(st.countTokens()<2){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=st.nextToken();
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 // "*" clears all event commands of the point. A single event must be valid first.
			 if(strEvent.equals("*"))
				 {point.m_hcmd_events.clear();
				 }
			 else{
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.ClsCommand(strEvent);
			 }
	    }else if(comandOption.equalsIgnoreCase("exec")){
	    	// "exec" requires three tokens but reads only the point and the event. The event name
	    	// is passed as both arguments.
	    	if(st.countTokens()<3){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=PlotGraph.RMacros(st.nextToken());
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.ExecuteEvent(strEvent,strEvent);
	    }
		 else if (comandOption.equalsIgnoreCase("rotate")) {

				if (st.countTokens() < 2) {
					PlotGraph.SetError(new StringBuffer().append("poly")
							.append(
									" command error, not enough parameters for operation:")
							.append(comandOption).toString());
					return true;
				}
				// Exactly three tokens mean a center x, a center y and an angle. Any other count
				// of two or more means a point name and an angle, and extra tokens are ignored.
				if (st.countTokens() == 3) {
					double centX = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					double centY = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					double angle = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					poli.Rotate(centX, centY, angle);
				} else {
					String pointName = st.nextToken();
					double angle = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					poli.Rotate(pointName,angle);
				}
	    }else if (comandOption.equalsIgnoreCase("displace")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			double dDesplace = PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			// The y displacement defaults to "0", so a single value moves only along x.
			String strVal="0";
			if(st.hasMoreTokens())
				strVal=st.nextToken();
			double dDesplace2 = PlotGraph.Eval(strVal);
			if (PlotGraph.LookForErrorJep())
				return true;
			poli.Traslate(dDesplace,dDesplace2);
	    }else if (comandOption.equalsIgnoreCase("scale")) {

			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer()
						.append("poly")
						.append(
								" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String strVal=st.nextToken();
			double sx = PlotGraph.Eval(strVal);
			if (PlotGraph.LookForErrorJep())
				return true;
			// With one factor, sy equals sx. For example, "scale 2" scales both axes by 2.
			String strVel2=strVal;
			if(st.hasMoreTokens())
				strVel2=st.nextToken();
			double sy = PlotGraph.Eval(strVel2);
			if (PlotGraph.LookForErrorJep())
				return true;
			poli.Scale(sx,sy);
	    }else if (comandOption.equalsIgnoreCase("locate")) {
	    	if (st.countTokens() < 3) {
	            PlotGraph.SetError(new StringBuffer().append("poly")
	                               .append(
                " command error, not enough parameters for operation:")
	                               .append(comandOption).toString());
	            return true;
	          }
	          String pointName=st.nextToken();
	          double x =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double y =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
          poli.Locate(pointName,x,y);
	    }else if (comandOption.equalsIgnoreCase("delconn")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String connName=st.nextToken();
			// The only accepted option is "all". Any other word is an error; with no option,
			// DeleteConnection gets false.
			String optionVal="noall";
			if(st.hasMoreTokens()){
			   optionVal=PlotGraph.RMacros(st.nextToken());
			   if(!optionVal.equalsIgnoreCase("all")){
			    	PlotGraph.SetError(new StringBuffer().append("poly").append(
					" command error, option is not valid :")
					.append(optionVal).toString());
				 return true;
			   }
			}
			if(optionVal.equalsIgnoreCase("all"))
              poli.DeleteConnection(connName,true);
             else
              poli.DeleteConnection(connName,false);
        }else if (comandOption.equalsIgnoreCase("conn")) {
            if (st.countTokens() <2) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:")
            .append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          if(!poli.IsConnection(connName)){
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, Connection does not exist:")
            .append(connName).toString());
            return true;
          }
          // "conn" runs a second-level command on one existing connection. The word after the
          // connection name picks the operation.
          QnConnection connection=poli.GetConnection(connName);
          String connCommand=st.nextToken();
          if(connCommand.equalsIgnoreCase("color")){
              String strColor="";
              while(st.hasMoreTokens())
                strColor+=st.nextToken()+" ";
              connection.SetColor(PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));
              return true;
          }
          else if(connCommand.equalsIgnoreCase("distance")||connCommand.equalsIgnoreCase("dis")){
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double dist=connection.GetDistanceConnection();
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("poly").append(":").append(" connection distance(").append(PlotGraph.RMacros(connName)).append(")=").
                                append(PlotGraph.GetLabelNumFormat(dist)).toString());
            else
              PlotGraph.SetVariable(strInvalid,dist);
          }else if(connCommand.equalsIgnoreCase("setpoint")||connCommand.equalsIgnoreCase("setp")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String strVal="";
            while(st.hasMoreTokens())
			  strVal+=st.nextToken()+" ";
            String strPoints =PlotGraph.RMacros(strVal);
            // Points are added through the owning figure, with this connection passed as the
            // target.
            connection.GetThePoli().SetPoints(strPoints,connection);
	    }else if(connCommand.equalsIgnoreCase("invert")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
		  String strVal=PlotGraph.RMacros(st.nextToken());
		  if(strVal.equalsIgnoreCase("on"))
		       connection.SetXORMode(true);
	      else if(strVal.equalsIgnoreCase("off"))
		        connection.SetXORMode(false);
		  else{
		       // An invalid on/off option reports an error and then falls through to the final
		       // return true.
		       PlotGraph.SetError(new StringBuffer().append("poly")
         .append(" command error, option ").append(strVal)
		 .append("no valid in operation:").append(comandOption)
		 .toString());
	      }
	    }else if(connCommand.equalsIgnoreCase("cgradient")){
	      String strVal="";
            while(st.hasMoreTokens())
			  strVal+=st.nextToken()+" ";
            connection.SetColor2(PlotGraph.GetTheColor(strVal,PlotGraph.GetTheColor()));
            return true;
	    }else if(connCommand.equalsIgnoreCase("copy")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String strName=st.nextToken();
            QnConnection copyConn=connection.CopyConnection(strName);
            // The copy is registered in the original connection's figure under the new name.
            connection.GetThePoli().AddConnection(strName,copyConn);
	    }else if(connCommand.equalsIgnoreCase("locate")){
	      if(st.countTokens()<3){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String pointName=st.nextToken();
            double x =PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double y =PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            connection.Locate(pointName,x,y);
	    }else if(connCommand.equalsIgnoreCase("displace")){
	      if(st.countTokens()<2){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            double dDesplacex,dDesplacey;
            dDesplacex = PlotGraph.Eval(st.nextToken());
            if (PlotGraph.LookForErrorJep()) return true;
            dDesplacey = PlotGraph.Eval(st.nextToken());
            if (PlotGraph.LookForErrorJep()) return true;
            connection.Traslate(dDesplacex,dDesplacey);
	    }else if(connCommand.equalsIgnoreCase("scale")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String strVal=st.nextToken();
            double sx,sy;
            sx = PlotGraph.Eval(strVal);
            if (PlotGraph.LookForErrorJep()) return true;
            String strVal2=strVal;
            if(st.hasMoreTokens())
              strVal2=st.nextToken();
            sy = PlotGraph.Eval(strVal2);
            if (PlotGraph.LookForErrorJep()) return true;
            connection.Scale(sx,sy);
	    }else if(connCommand.equalsIgnoreCase("rotate")){
	      if(st.countTokens()<2){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
			// Same three-token rule as the figure-level "rotate".
			if (st.countTokens() == 3) {
				double centX = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				double centY = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				double angle = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				connection.Rotate(centX,centY,angle);
			} else {
				String pointName = st.nextToken();
				double angle = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				connection.Rotate(pointName,angle);
			}
	    }else if(connCommand.equalsIgnoreCase("wide")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            int wid=(int)PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep())
              return true;
            connection.SetWide(wid);
	    }else if(connCommand.equalsIgnoreCase("length")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String stVal=st.nextToken();
            int ln=(int)PlotGraph.Eval(stVal);
            if(PlotGraph.LookForErrorJep())
               return true;
            connection.SetLength(ln);
	    }else if(connCommand.equalsIgnoreCase("cicle")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            int cicle=(int)PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep())
              return true;
            connection.SetCicle(cicle);
	    }else if(connCommand.equalsIgnoreCase("unsetimg")){
	      connection.UnSetImage();
	    }else if(connCommand.equalsIgnoreCase("imggpoint")){
	        String strVar="";
		    if(st.hasMoreTokens())
		      strVar=PlotGraph.RMacros(st.nextToken());
		    String strPoint =connection.GetImgPoint();
		    if(strPoint==null){
              PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, the connection ").append(
                connName).append(" has no image").toString());
	            return true;
            }
          if(strVar.length()!=0)
                 PlotGraph.AddStrVar(strVar,strPoint);
          else PlotGraph.SetNotice(new StringBuffer().
                       append("poly").append(": connection ").append(connName).
                       append(" has the image on point:").append(strPoint).
                       toString());
	    }else if(connCommand.equalsIgnoreCase("stringpoints")){
	        String strVar="";
	        if(st.hasMoreTokens())
	          strVar=PlotGraph.RMacros(st.nextToken());
	        String is_connPoints=connection.GetConnPoints();
	        if(is_connPoints==null){
	              PlotGraph.SetError(new StringBuffer().append("poly")
	                               .append(
	                " command error, the connection ").append(
	                connName).append(" has no points").toString());
		            return true;
	            }
	          if(strVar.length()!=0)
	                 PlotGraph.AddStrVar(strVar,is_connPoints);
	          else PlotGraph.SetNotice(new StringBuffer().
	                       append("poly").append(": connection ").append(connName).
	                       append(" has the points:").append(is_connPoints).
	                       toString());
          }else if(connCommand.equalsIgnoreCase("countpoints")){
 	        String strVar="";
            if(st.hasMoreTokens())
              strVar=PlotGraph.RMacros(st.nextToken());
            int total =connection.GetConnCountPoints();
            if(strVar.length()!=0)
            	 PlotGraph.SetVariable(strVar,total);
            else PlotGraph.SetNotice(new StringBuffer().
                          append("poly").append(": connection ").append(connName).
                          append(" has ").append(total).append(" points").
                          toString());
           }else if(connCommand.equalsIgnoreCase("setimg")){
            if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                       .append(" command error, not enough parameters for operation:")
                       .append(comandOption).toString());
            return true;
          }
          String pictureName=st.nextToken();
          double width=1,heigh=1;
          if(st.hasMoreTokens()){
            width=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          if(st.hasMoreTokens()){
            heigh=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          connection.SetImage(pictureName,width,heigh);
         }else if(connCommand.equalsIgnoreCase("setpimg")){
            if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                       .append(" command error, not enough parameters for operation:")
                       .append(comandOption).toString());
            return true;
          }
          String pictureSource=st.nextToken();
          // The pattern image size defaults to 10 by 10 and is truncated to int, unlike "setimg",
          // whose sizes are doubles with a default of 1.
          int width=10,heigh=10;
          if(st.hasMoreTokens()){
            width=(int)PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          if(st.hasMoreTokens()){
            heigh=(int)PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          connection.SetPatternImage(pictureSource,width,heigh);
         }else if(connCommand.equalsIgnoreCase("type")){
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String typeConn=st.nextToken();
            connection.SetType(typeConn);
	    }else if(connCommand.equalsIgnoreCase("on")){
              connection.SetVisible(true);
	    }else if(connCommand.equalsIgnoreCase("off")){
              connection.SetVisible(false);
	    }else if(connCommand.equalsIgnoreCase("cbezieron")){
              connection.SetBezierControlVisible(true);
	    }else if(connCommand.equalsIgnoreCase("cbezieroff")){
              connection.SetBezierControlVisible(false);
	    }else if(connCommand.equalsIgnoreCase("close") || connCommand.equalsIgnoreCase("closed")){
	      connection.SetSecClose(true);
	    }else if(connCommand.equalsIgnoreCase("noclose") || connCommand.equalsIgnoreCase("noclosed")){
	      connection.SetSecClose(false);
	    }else if(connCommand.equalsIgnoreCase("names")){
        connection.SetVisiblePointNames(true);
	    }else if(connCommand.equalsIgnoreCase("nonames")){
        connection.SetVisiblePointNames(false);
	    }else if(connCommand.equalsIgnoreCase("trace")){
				String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.TraceConnection(false,strVal5);
	    }else if(connCommand.equalsIgnoreCase("tracecoor")){
				String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.TraceConnection(true,strVal5);
	    }else if(connCommand.equalsIgnoreCase("imgnext")){
        connection.ImageForeward();
	    }else if(connCommand.equalsIgnoreCase("imgback")){
        connection.ImageBackward();
	    }else if(connCommand.equalsIgnoreCase("imgat")){
           if(st.countTokens()<1){
               PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
          return true;
            }
          String pointName=st.nextToken();
          connection.ImageOnPoint(pointName);
	    }else if(connCommand.equalsIgnoreCase("connect")||connCommand.equalsIgnoreCase("con")){
			String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.AddConnectedPoints(strVal5);
	    }else if(connCommand.equalsIgnoreCase("connectsec")||connCommand.equalsIgnoreCase("consec")){
	      // Needs a figure name and two indices; the indices are truncated to int.
	      if(st.countTokens()<3){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(connCommand).toString());
              return true;
            }
          String polyName2 =st.nextToken();
          int fromPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep())return true;
          int toPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep())return true;
				connection.AddConnectedSecPoints(polyName2,fromPoint,toPoint);
	    }else if(connCommand.equalsIgnoreCase("disconnect")
                 ||connCommand.equalsIgnoreCase("disc")){
				String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.DisconnectPoint(strVal5);
	    }else if(connCommand.equalsIgnoreCase("disconnectsec")
                 ||connCommand.equalsIgnoreCase("discsec")){
			// Reads one token without a count check. If none is left, nextToken throws
			// NoSuchElementException.
			String pointName=st.nextToken()+" ";
			connection.DisconnectPointSecuence(pointName);
	    }else if(connCommand.equalsIgnoreCase("cls")){
			connection.Cls();
	    }else{
			 // An unknown connection operation is an error, but it still returns true.
			 PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, Operation no valid:").append(connCommand).toString());
			 return true;
		  }
	    }else{
          // An unknown figure operation sets an error. The figure was found, so the sentence
          // counts as handled.
          PlotGraph.SetError(new StringBuffer().append("poly")
                            .append(" command error, command not found: ").
                            append(comandOption).toString());
    }
    return true;
  }


}
