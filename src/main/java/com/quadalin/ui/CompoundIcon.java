/*
 * Paints two icons side by side as one Icon: the left part, then a fixed horizontal gap, then the
 * right part. Each part is centred vertically within the taller of the two.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CompoundIcon implements Icon
{

	private Icon left;

	private Icon right;

	private int gap;

	/**
	 * @param left Left part
	 * @param right Right part
	 * @param gap Horizontal space between the parts
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public CompoundIcon(Icon left, Icon right, int gap)
	{
		// Both parts are required, because the size and paint methods read them without null
		// checks.
		if (left == null || right == null)
		{
			throw new NullPointerException();
		}

		this.left = left;
		this.right = right;
		this.gap = gap;
	}

	@Override
	public int getIconHeight()
	{
		return Math.max(left.getIconHeight(), right.getIconHeight());
	}

	@Override
	public int getIconWidth()
	{
		// With widths 16 and 16 and a gap of 4, the total width is 36.
		return left.getIconWidth() + gap + right.getIconWidth();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		int maxHeight = getIconHeight();

		// With heights 10 and 16, the left part is drawn (16 - 10) / 2 = 3 pixels down and the
		// right part at y; odd differences round down.
		left.paintIcon(c, g, x, y + (maxHeight - left.getIconHeight()) / 2);

		right.paintIcon(c, g, x + left.getIconWidth() + gap, y + (maxHeight - right.getIconHeight()) / 2);
	}
}
