/*
 * Checks TableSorter and TableMap. TableSorter sorts a wrapped table model by one column and maps
 * view rows back to model rows. TableMap forwards rows, values, column metadata and change events
 * to the model it wraps. The header tests build a 150-pixel-wide JTable over the sorter, register
 * the sorter's header mouse listener, and click the header at x = 10. Each column starts 75 pixels
 * wide, so that click falls in view column 0. The sort arrow is read from the header's default
 * renderer, a SortedTableHeaderRenderer.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jidesoft.grid.FilterableTableModel;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableSorterTest {

    /**
     * Rows in model order are beta 10, Alpha 9, gamma 100, and delta with no size. Column 1
     * declares Integer, so sizes compare as numbers: 9 < 10 < 100.
     */
    private static DefaultTableModel files() {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Name", "Size" }, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? String.class : Integer.class;
            }
        };
        model.addRow(new Object[] { "beta", 10 });
        model.addRow(new Object[] { "Alpha", 9 });
        model.addRow(new Object[] { "gamma", 100 });
        model.addRow(new Object[] { "delta", null });
        return model;
    }

    /** A laid out table whose header clicks sort through the sorter. */
    private static JTable headerSortedTable(TableSorter sorter) {
        JTable table = new JTable(sorter);
        table.setSize(150, 100);
        table.getTableHeader().setSize(150, 20);
        sorter.addMouseListenerToHeaderInTable(table);
        return table;
    }

    /**
     * Reads one column in the sorter's row order, so the list shows the sort as a view of the
     * table sees it.
     */
    private static List<Object> column(TableSorter sorter, int column) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < sorter.getRowCount(); row++) {
            values.add(sorter.getValueAt(row, column));
        }
        return values;
    }

    @Test
    void headerClicksSortAndShowTheArrow() throws Exception {
        edt(() -> {
            TableSorter sorter = new TableSorter(files());
            JTable table = headerSortedTable(sorter);
            SortedTableHeaderRenderer renderer = (SortedTableHeaderRenderer) table.getTableHeader().getDefaultRenderer();

            MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 10, 5, 1, false);
            table.getTableHeader().dispatchEvent(click);
            // The first click sorts Name ascending and gives that header upIcon. Clicking the same
            // column again reverses the order and switches the icon to down. Only the sorted
            // column carries an icon.
            assertEquals(Arrays.asList("Alpha", "beta", "delta", "gamma"), column(sorter, 0));
            JLabel name = (JLabel) renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
            assertSame(SortedTableHeaderRenderer.upIcon, name.getIcon());
            JLabel size = (JLabel) renderer.getTableCellRendererComponent(table, "Size", false, false, -1, 1);
            assertNull(size.getIcon());

            table.getTableHeader().dispatchEvent(click);
            assertEquals(Arrays.asList("gamma", "delta", "beta", "Alpha"), column(sorter, 0));
            name = (JLabel) renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
            assertSame(SortedTableHeaderRenderer.down, name.getIcon());
            return null;
        });
    }

    @Test
    void ascendingSortPutsSmallestFirst() {
        TableSorter sorter = new TableSorter(files());
        sorter.sortByColumn(1, true);
        // Ascending puts the missing size first, and descending puts it last.
        assertEquals(Arrays.asList(null, 9, 10, 100), column(sorter, 1));
        sorter.sortByColumn(1, false);
        assertEquals(Arrays.asList(100, 10, 9, null), column(sorter, 1));
        // After the descending sort, view rows hold model rows 2, 0, 1 and 3 (sizes 100, 10, 9,
        // null). So view row 2 maps back to model row 1, which is Alpha.
        assertEquals(1, sorter.transleteRow(2));
    }

    @Test
    void tableMapPassesRowsAndEventsThroughAFilterableModel() {
        DefaultTableModel model = files();
        TableMap map = new TableMap();
        // The map wraps a FilterableTableModel around the plain model, and all four rows come
        // through in model order.
        map.setModel(new FilterableTableModel(model));
        List<Integer> events = new ArrayList<>();
        map.addTableModelListener(e -> events.add(e.getType()));
        assertEquals(4, map.getRowCount());
        assertEquals("Alpha", map.getValueAt(1, 0));
        assertEquals("Size", map.getColumnName(1));
        assertEquals(Integer.class, map.getColumnClass(1));
        // addRow and setValueAt reach the plain model underneath. Each of the two changes also
        // reaches the map's listener, giving two events.
        map.addRow(new Vector<>(Arrays.asList("epsilon", 1)));
        assertEquals("epsilon", model.getValueAt(4, 0));
        map.setValueAt("zeta", 4, 0);
        assertEquals("zeta", model.getValueAt(4, 0));
        assertEquals(2, events.size());
    }

    @Test
    void headerArrowFollowsAMovedColumn() throws Exception {
        edt(() -> {
            TableSorter sorter = new TableSorter(files());
            JTable table = headerSortedTable(sorter);
            // Moving Size to view column 0 puts it under the click at x = 10. Sorting and the
            // arrow then both follow whichever column sits there after the move.
            table.moveColumn(1, 0);
            table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 10, 5, 1, false));
            Object size = table.getColumnModel().getColumn(0).getHeaderValue();
            JLabel label = (JLabel) table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, size, false, false, -1, 0);
            assertSame(SortedTableHeaderRenderer.upIcon, label.getIcon());
            return null;
        });
    }
}
