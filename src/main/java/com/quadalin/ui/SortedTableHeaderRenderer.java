/*
 * Renders one column header per call, matching the look of the table header and marking only the
 * sorted column with an arrow icon. setSortedObject stores which header value is sorted and the
 * direction. getTableCellRendererComponent compares each header value with it by identity (==),
 * not equals. An equal but distinct object therefore gets no icon.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

@InternalApi @Deprecated
public final class SortedTableHeaderRenderer extends DefaultTableCellRenderer
{
	@InternalApi @Deprecated
	boolean up;
	@InternalApi @Deprecated
	public static final Icon upIcon = new SortingIcon(false);
	@InternalApi @Deprecated
	public static final Icon down = new SortingIcon(true);
	@CheckForNull
	private Object objectToSort;

	/** @deprecated Internal API. Not intended to be used in Open API.
	 */
	@InternalApi @Deprecated
	public SortedTableHeaderRenderer()
	{
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table,
												   final Object value,
												   final boolean isSelected,
												   final boolean hasFocus,
												   final int row,
												   final int column)
	{

		// A table without a header keeps whatever colours, font and border the renderer had
		// before.
		final JTableHeader header = table.getTableHeader();
		if (header != null)
		{
			this.setForeground(header.getForeground());
			this.setBackground(header.getBackground());
			this.setFont(header.getFont());
			this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}
		// A null header value is shown as empty text.
		this.setText((value == null) ? "" : value.toString());
		// Every other column clears its icon, because this one renderer instance is reused for all
		// columns.
		if (value == this.objectToSort)
			if (this.up)
				this.setIcon(upIcon);
			else
				this.setIcon(down);
		else
			this.setIcon(null);
		return this;
	}

	/**
     * @deprecated Internal API. Not intended to be used in Open API.
     */
	@InternalApi @Deprecated
	public void setDirection(final boolean up)
	{
		// Changes only the direction. The sorted object stays the same.
		this.up = up;
	}

	/**
     * @deprecated Internal API. Not intended to be used in Open API.
     */
	@InternalApi @Deprecated
	public void setSortedObject(@CheckForNull final Object objectToSort, final boolean up)
	{
		this.objectToSort = objectToSort;
		this.up = up;
	}
}
