package xfunctions.functions;

/**
 * Stand-in for the xfunctions parse error: the message of JCM's parse error and the position in
 * the text where it was found.
 */
public class ParseError extends RuntimeException
{
 public int errorPosition;

 public ParseError(String message,int position)
 {
  super(message);
  errorPosition=position;
 }
}
