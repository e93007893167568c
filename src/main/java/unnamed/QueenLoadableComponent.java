/*
 * Declares a named component that is set up by name, told when added or deleted, and driven by
 * tokenized commands.
 */
package unnamed;

import java.util.StringTokenizer;

public interface QueenLoadableComponent
{
 public boolean SetUpInstance(String name); 
 public void ComponentDeleted(); 
 public void ExecuteCommand(StringTokenizer tok,String cdestr); 
 public void ComponentAdded();
 public void SetName(String name); 
}
