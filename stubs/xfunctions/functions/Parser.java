package xfunctions.functions;

/**
 * Stand-in for the xfunctions expression parser, which no registry serves: it keeps a JCM parser
 * (edu.hws.jcm.data.Parser), which does the parsing. Only the members Comp_JCMCanvas3D calls.
 */
public class Parser
{
 edu.hws.jcm.data.Parser m_parser;

 public Parser()
 {
  m_parser=new edu.hws.jcm.data.Parser();
 }

 // A parser that knows what p knows; what it defines itself stays its own.
 public Parser(Parser p)
 {
  m_parser=new edu.hws.jcm.data.Parser(p==null?null:p.m_parser);
 }

 public Variable defineVariable(String name)
 {
  Variable v=new Variable(name);
  m_parser.add(v);
  return v;
 }

 public Expression parse(String text) throws ParseError
 {
  try
  {
   return new Expression(m_parser.parse(text));
  }
  catch(edu.hws.jcm.data.ParseError e)
  {
   throw new ParseError(e.getMessage(),e.context==null?0:e.context.pos);
  }
 }
}
