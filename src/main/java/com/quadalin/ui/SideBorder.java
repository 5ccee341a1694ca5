/*
 * Paints an etched line along one side of a component and reserves 2 pixels of inset on that side
 * only. The side comes from the orientation code: 0 is left, 1 is right, 3 is bottom and 4 is top.
 * Any other value draws nothing and reserves no space. Two one-pixel lines are drawn next to each
 * other, in opposite colours, so the line looks engraved.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EtchedBorder;

@InternalApi @Deprecated
public class SideBorder extends EtchedBorder
{
	@InternalApi @Deprecated
	int orientation;

	/**
	 * Create a border on the side given by the direction
	 *
	 * @param dir
	 */
	@InternalApi @Deprecated
	public SideBorder(final int dir)
	{
		super();
		this.orientation = dir;
	}

	/**
	 * Create a border on the side given by the direction
	 *
	 * @param dir
	 */
	@InternalApi @Deprecated
	public SideBorder(final int type, final int dir)
	{
		super(type);
		this.orientation = dir;
	}

	/**
	 * Create a border on the side given by the direction
	 *
	 * @param dir
	 * @param highlight
	 * @param shadow
	 */
	@InternalApi @Deprecated
	public SideBorder(final int type, final Color highlight, final Color shadow, final int dir)
	{
		super(type, highlight, shadow);
		this.orientation = dir;
	}

	@InternalApi @Deprecated
	public SideBorder(final Color highlight, final Color shadow, final int dir)
	{
		super(highlight, shadow);
		this.orientation = dir;
	}

	@Override
	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height)
	{
		g.translate(x, y);

		// A LOWERED etch draws the shadow line first and the highlight second. A raised etch
		// reverses the two colours.
		g.setColor(this.etchType == EtchedBorder.LOWERED ? getShadowColor(c) : getHighlightColor(c));

		switch (this.orientation)
		{
			case 0:
				g.drawLine(0, 0, 0, height);
				break;

			case 1:
				// Inside a 100-pixel-wide border, the two right-side lines fall at x=98 and x=99,
				// the 2 pixels reserved by getBorderInsets.
				g.drawLine(width - 2, 0, width - 2, height);
				break;

			case 3:
				g.drawLine(0, height - 2, width, height - 2);
				break;

			case 4:
				g.drawLine(0, 0, width, 0);
				break;

			default:
				break;
		}

		g.setColor(this.etchType == EtchedBorder.LOWERED ? getHighlightColor(c) : getShadowColor(c));

		switch (this.orientation)
		{
			case 0:
				g.drawLine(1, height, 1, 0);
				break;

			case 1:
				g.drawLine(width - 1, height, width - 1, 0);
				break;

			case 3:
				g.drawLine(0, height - 1, width, height - 1);
				break;

			case 4:
				g.drawLine(0, 1, width, 1);
				break;


			default:
				break;
		}

		// Undoes the translate at the start, so the caller's Graphics origin is left as it was.
		g.translate(-x, -y);
	}

	@Override
	public Insets getBorderInsets(final Component c)
	{
		switch (this.orientation)
		{
			case 0:
				return new Insets(0, 2, 0, 0);

			case 1:
				return new Insets(0, 0, 0, 2);

			case 3:
				return new Insets(0, 0, 2, 0);

			case 4:
				return new Insets(2, 0, 0, 0);

			default:
				return new Insets(0, 0, 0, 0);
		}
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets)
	{
		// The caller's Insets object is reused and may hold old values, so all four sides are
		// cleared before one is set.
		insets.bottom = insets.right = insets.top = insets.left = 0;

		switch (this.orientation)
		{
			case 0:
				insets.left = 2;
				break;

			case 1:
				insets.right = 2;
				break;

			case 3:
				insets.bottom = 2;
				break;

			case 4:
				insets.top = 2;
				break;

			default:
				break;
		}

		return insets;
	}

}
