/*
 * Stand-in for the commercial JIDE Grids class of the same name, which no public registry serves.
 * Wraps an actual model and shows all of its rows (no filters); getActualModel unwraps it.
 */
package com.jidesoft.grid;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FilterableTableModel extends AbstractTableModel {
    private final TableModel mActualModel;

    public FilterableTableModel(TableModel actualModel) {
        mActualModel = actualModel;
    }

    public TableModel getActualModel() {
        return mActualModel;
    }

    @Override
    public int getRowCount() {
        return mActualModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return mActualModel.getColumnCount();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return mActualModel.getValueAt(row, column);
    }
}
