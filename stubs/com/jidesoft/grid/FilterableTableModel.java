/*
 * Stand-in for the commercial JIDE Grids class of the same name, which no public registry serves.
 * Wraps an actual model and shows all of its rows (no filters): the TableModel calls go to that
 * model, its change events to this model's listeners; getActualModel unwraps it.
 */
package com.jidesoft.grid;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FilterableTableModel extends AbstractTableModel {
    private final TableModel mActualModel;

    public FilterableTableModel(TableModel actualModel) {
        mActualModel = actualModel;
        mActualModel.addTableModelListener(this::fireTableChanged);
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

    @Override
    public String getColumnName(int column) {
        return mActualModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return mActualModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return mActualModel.isCellEditable(row, column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        mActualModel.setValueAt(value, row, column);
    }
}
