/*
 * Stand-in for the commercial JIDE Grids class of the same name, which no public registry serves.
 * A plain Swing JTable with the two constructors this project calls.
 */
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PropertyTable extends JTable {
    public PropertyTable() {
        super();
    }

    public PropertyTable(TableModel model) {
        super(model);
    }
}
