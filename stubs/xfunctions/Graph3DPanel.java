package xfunctions;

import java.awt.Panel;
import java.awt.TextField;

import xfunctions.graphs.DisplayCanvas;
import xfunctions.graphs.NumberInputPanel;

/**
 * Stand-in for the xfunctions 3D graph panel, which no registry serves: the panel a subclass
 * fills with its canvas, its number inputs for the limits and its function input. Only the
 * members Comp_JCMCanvas3D uses.
 */
public class Graph3DPanel extends Panel
{
 protected DisplayCanvas canvas;
 protected NumberInputPanel numberInput;
 protected TextField functionInput;

 // Called before the panel is shown; a subclass sets itself up here.
 public void aboutToShow()
 {
 }
}
