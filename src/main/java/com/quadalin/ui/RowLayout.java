package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * The <code>RowLayout</code> is a very simple layout manager that places the visible
 * components in a single row.  Toolbar separators fill the remaining width.
 * Both orientations are centered by default, but can be changed with the alternate constructors.
 */
@Deprecated
@InternalApi
public class RowLayout implements LayoutManager, Serializable
{
	private static final int DEFAULT_GAP = 5;

	private int gap;

	private int horizontalOrientation;
	private int verticalOrientation;


	/**
	 * Constructor that defaults the gap between the components to 5.
	 */
	@Deprecated
	@InternalApi
	public RowLayout()
	{
		this(DEFAULT_GAP, 2, 2);
	}

	/**
	 * Constructor that takes the gap between the components.
	 *
	 * @param gap the size in pixels of the space between the components
	 */
	@Deprecated
	@InternalApi
	public RowLayout(int gap)
	{
		this(gap, 2, 2);
	}

	/**
	 * Constructor that defaults the gap between the components to 5.
	 *
	 * @param horizontalOrientation 2 centers, 1 aligns right, other values align left
	 * @param verticalOrientation 2 centers, 4 aligns top, 3 aligns bottom
	 */
	@Deprecated
	@InternalApi
	public RowLayout(final int horizontalOrientation, final int verticalOrientation)
	{
		this(DEFAULT_GAP, horizontalOrientation, verticalOrientation);
	}

	/**
	 * Constructor that takes the gap between the components.
	 *
	 * @param gap the size in pixels of the space between the components
	 * @param horizontalOrientation 2 centers, 1 aligns right, other values align left
	 * @param verticalOrientation 2 centers, 4 aligns top, 3 aligns bottom
	 */
	@Deprecated
	@InternalApi
	public RowLayout(int gap, int horizontalOrientation, int verticalOrientation)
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
		Insets insets = target.getInsets();
		Dimension dim = new Dimension();
		int n = target.getComponentCount();

		for (int i = 0; i < n; i++)
		{
			Component comp = target.getComponent(i);

			// Hidden components and separators add nothing to the size. Separators take whatever
			// width is left over during layout.
			if (!comp.isVisible() || (comp instanceof NMToolbarSeparator))
				continue;

			Dimension d = comp.getPreferredSize();

			// The gap is keyed on the index, so it precedes every counted component except the one
			// at index 0.
			if (i > 0)
				dim.width += this.gap;

			dim.width += d.width;
			dim.height = Math.max(d.height, dim.height);
		}

		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;

		return dim;
	}

	@Override
	public Dimension minimumLayoutSize(Container target)
	{
		Insets insets = target.getInsets();
		Dimension dim = new Dimension();
		int n = target.getComponentCount();

		for (int i = 0; i < n; i++)
		{
			Component comp = target.getComponent(i);

			if (!comp.isVisible() || (comp instanceof NMToolbarSeparator))
				continue;

			Dimension d = comp.getMinimumSize();

			if (i > 0)
				dim.width += this.gap;

			dim.width += d.width;
			dim.height = Math.max(d.height, dim.height);
		}

		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;

		return dim;
	}

	@Override
	public void layoutContainer(Container target)
	{
		Insets insets = target.getInsets();
		int n = target.getComponentCount();

		int top;
		int currentXPosition = insets.left;

		// The preferred size already includes insets.
		Dimension preferredDim = target.getLayout().preferredLayoutSize(target);
		Dimension actualDim = target.getSize();

		if (this.horizontalOrientation == 2)
		{
			// Example: actual width 300 and preferred width 200 give diff 50. The offset turns
			// negative when the container is narrower than preferred.
			int diff = (actualDim.width / 2) - (preferredDim.width / 2);
			currentXPosition = insets.left + diff;
		}
		else if (this.horizontalOrientation == 1)
		{
			int diff = actualDim.width - preferredDim.width;
			currentXPosition = insets.left + diff;
		}

		for (int i = 0; i < n; i++)
		{
			Component comp = target.getComponent(i);

			if (!comp.isVisible())
				continue;

			Dimension d = comp.getPreferredSize();

			// Centering uses the full height and ignores insets. Orientation 4 aligns to the top
			// inset, 3 to the bottom inset, and any other value places the component at 0.
			if (this.verticalOrientation == 2)
				top = (actualDim.height / 2) - (d.height / 2);
			else if (this.verticalOrientation == 4)
				top = insets.top;
			else if(this.verticalOrientation == 3)
				top = actualDim.height - d.height - insets.bottom;
			else
				top = 0;
			if (comp instanceof NMToolbarSeparator)
			{
				// Every separator receives an equal share of the remainder, and each one advances x by
				// that width.
				d.width = getFillerWidth(target, n);
				comp.setBounds(currentXPosition, top, d.width, d.height);
			}
			else
			{
				comp.setBounds(currentXPosition, top, d.width, d.height);
			}
			// The gap follows every visible component, separators included.
			currentXPosition += d.width + this.gap;
		}
	}

	private int getFillerWidth(Container target, int n)
	{
		int fillerCount = 0;
		int hiddenCount = 0;
		int fixedWidth = 0;
		for (int i = 0; i < n; i++)
		{
			Component comp = target.getComponent(i);
			// Hidden components take no space.
			if (!comp.isVisible())
			{
				hiddenCount++;
				continue;
			}
			if ((comp instanceof NMToolbarSeparator))
				fillerCount++;
			else
			{
				Dimension d = comp.getPreferredSize();
				fixedWidth += d.width;
			}
		}
		int number_buttons = n - fillerCount - hiddenCount;
		// Example: width 400, two 50px buttons and gap 5 give a fixed width of 110, so the filler
		// is 290. The result can be negative.
		int space_length = (number_buttons + fillerCount - 1) * this.gap;
		
		if(number_buttons > 0)
			fixedWidth += space_length;
		
		return (target.getWidth() - fixedWidth) / fillerCount;
	}
}
