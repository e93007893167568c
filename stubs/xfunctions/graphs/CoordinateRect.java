package xfunctions.graphs;

/**
 * Stand-in for the xfunctions coordinate rectangle that a DisplayCanvas is given. The 3D canvas
 * makes its own projection from its limits, so the rectangle holds nothing.
 */
public class CoordinateRect
{
 public CoordinateRect()
 {
 }
}
