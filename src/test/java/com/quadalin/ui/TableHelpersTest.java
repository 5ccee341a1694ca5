/*
 * Checks two table helpers. LinkedCell sorts cells by the kind of value their text holds. A
 * BooleanEditor subclass writes a toggled check box back to the model as soon as editing starts.
 * The editor test builds and edits the table on the event thread, then reads the outcome through a
 * second edt call.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableHelpersTest {
    /**
     * Wraps each value as the text of a LinkedCell whose first argument is null, sorts the cells,
     * and returns their texts in the new order.
     */
    private static List<Object> sorted(Object... texts) {
        List<LinkedCell> cells = Arrays.stream(texts).map(t -> new LinkedCell(null, t)).collect(Collectors.toList());
        Collections.sort(cells);
        return cells.stream().map(LinkedCell::getText).collect(Collectors.toList());
    }

    @Test
    void linkedCellsSortByTheKindOfTheirText() {
        // Numbers sort by value and dates by time. Strings sort in natural order, so a2 comes
        // before a10. False comes before true. Other objects, such as StringBuilder, follow the
        // same natural order of their text, so item9 comes before item10.
        assertEquals(Arrays.asList(-2, 3, 10), sorted(10, -2, 3));
        assertEquals(Arrays.asList(new Date(1000), new Date(5000)), sorted(new Date(5000), new Date(1000)));
        assertEquals(Arrays.asList("a2", "a10", "b1"), sorted("b1", "a10", "a2"));
        assertEquals(Arrays.asList(false, true), sorted(true, false));
        StringBuilder nine = new StringBuilder("item9");
        StringBuilder ten = new StringBuilder("item10");
        assertEquals(Arrays.asList(nine, ten), sorted(ten, nine));
        // compareTo also accepts a bare value and returns 0 when that value equals the cell's
        // text.
        assertEquals(0, new LinkedCell(null, "x").compareTo("x"));
    }

    @Test
    void booleanEditorWritesTheCheckBoxBackAtOnce() throws Exception {
        List<Object> loaded = new ArrayList<>();
        DefaultTableModel model = new DefaultTableModel(new Object[][]{{Boolean.FALSE}}, new Object[]{"on"});
        JTable table = edt(() -> {
            JTable editing = new JTable(model);
            editing.setDefaultEditor(Object.class, new BooleanEditor() {
                @Override
                protected void setCellEditingData(Object value, JCheckBox renderer) {
                    loaded.add(value);
                    // a click on the cell toggles it
                    renderer.setSelected(!(Boolean) value);
                }

                @Override
                protected Object getCellEditingData(JCheckBox renderer) {
                    return renderer.isSelected();
                }
            });
            editing.editCellAt(0, 0);
            return editing;
        });
        // editing stops on a later turn of the event queue
        assertEquals(Boolean.FALSE, edt(table::isEditing));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 0));
        // setCellEditingData ran exactly once, with the model's FALSE. So the TRUE now in the
        // model can only have come from the check box that setCellEditingData toggled.
        assertEquals(Arrays.asList(Boolean.FALSE), loaded);
    }
}
