package com.quadalin.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Defines an Icon that has an internal natural size but can be resized as required. The scaling should
 * do a good job of both enlarging and shrinking the icon.
 */
public interface ResizableIcon extends Icon, Cloneable {

	/**
	 * Draws the icon at the specified location.  Icon implementations
	 * may use the Component argument to get properties useful for
	 * painting, e.g. the foreground or background color.
	 * @param c the component, if any, which the icon is being painted for.
	 * @param g the graphics context.
	 * @param x the x location for the icon (in the graphics context coordinate system).
	 * @param y the y location for the icon (in the graphics context coordinate system).
	 * @param w the final width of the icon.
	 * @param h the final height of the icon.
	 */
	void paintIcon(Component c, Graphics g, int x, int y, int w, int h);

	/**
	 * Clones this interface
	 * @return a copy of this interface
	 */
	Object clone();
}
