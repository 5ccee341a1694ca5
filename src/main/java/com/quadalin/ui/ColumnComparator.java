package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

/**
 * This interface enables to compare two objects, which are shown in "two rows" in one column of
 * hierarchical-table.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface ColumnComparator
{
	/**
	 * Compares rows in hierarchical table for sorting.
	 * @param row1 The first row.
	 * @param row2 The second row.
	 * @param column The column.
	 * @return A negative integer, zero, or a positive integer as the first argument
	 *         is less than, equal to, or greater than the second.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	int compareRowsByColumn(int row1, int row2, int column);
}
