package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * The vertical twin of {@link RowLayout}: places the visible components in a single column, each at
 * its preferred size.
 */
@Deprecated
@InternalApi
public class ColumnLayout implements LayoutManager, Serializable
{
	private static final int DEFAULT_GAP = 5;

	private int gap;

	private int horizontalOrientation;
	private int verticalOrientation;

	/**
	 * @param horizontalOrientation 2 centers, 1 aligns right, other values align left
	 * @param verticalOrientation 2 centers, 4 aligns top, 3 aligns bottom
	 */
	@Deprecated
	@InternalApi
	public ColumnLayout(int horizontalOrientation, int verticalOrientation)
	{
		this(DEFAULT_GAP, horizontalOrientation, verticalOrientation);
	}

	/**
	 * @param gap the size in pixels of the space between the components
	 * @param horizontalOrientation 2 centers, 1 aligns right, other values align left
	 * @param verticalOrientation 2 centers, 4 aligns top, 3 aligns bottom
	 */
	@Deprecated
	@InternalApi
	public ColumnLayout(int gap, int horizontalOrientation, int verticalOrientation)
	{
		this.gap = gap;
		this.horizontalOrientation = horizontalOrientation;
		this.verticalOrientation = verticalOrientation;
	}

	@Override
	public void addLayoutComponent(String name, Component comp)
	{
	}

	@Override
	public void removeLayoutComponent(Component comp)
	{
	}

	@Override
	public Dimension preferredLayoutSize(Container target)
	{
		return layoutSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target)
	{
		return layoutSize(target, false);
	}

	private Dimension layoutSize(Container target, boolean preferred)
	{
		Insets insets = target.getInsets();
		Dimension dim = new Dimension();
		boolean first = true;
		for (Component comp : target.getComponents())
		{
			if (!comp.isVisible())
				continue;
			Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
			if (!first)
				dim.height += gap;
			first = false;
			dim.height += d.height;
			dim.width = Math.max(d.width, dim.width);
		}
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;
		return dim;
	}

	@Override
	public void layoutContainer(Container target)
	{
		Insets insets = target.getInsets();
		Dimension preferredDim = preferredLayoutSize(target);
		Dimension actualDim = target.getSize();

		int y = insets.top;
		if (verticalOrientation == 2)
			y += (actualDim.height - preferredDim.height) / 2;
		else if (verticalOrientation == 3)
			y += actualDim.height - preferredDim.height;

		for (Component comp : target.getComponents())
		{
			if (!comp.isVisible())
				continue;
			Dimension d = comp.getPreferredSize();
			int x;
			if (horizontalOrientation == 2)
				x = (actualDim.width - d.width) / 2;
			else if (horizontalOrientation == 1)
				x = actualDim.width - d.width - insets.right;
			else
				x = insets.left;
			comp.setBounds(x, y, d.width, d.height);
			y += d.height + gap;
		}
	}
}
