/*
 * Contract for a graph item that paints itself and carries an expression, type, name and command
 * input.
 */
package unnamed;

import java.awt.Graphics;

public interface Plotable {
    public void PaintGraph(Graphics g);
    public String GetExpression();
    public String GetType();
    public String GetName();
    public void Execute(String str);
    public void SetExpression(String str);
}
