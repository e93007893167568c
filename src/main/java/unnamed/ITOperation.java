package unnamed;

import java.util.StringTokenizer;

/**
 * A command of the language: its name, its run and the number of arguments it needs at least.
 */
interface ITOperation
{
  String GetName();
  boolean Exec(StringTokenizer tokens,String line);
  /**
   * ExecuteLine refuses the command when fewer tokens follow its name.
   */
  int GetNumParam();
}
