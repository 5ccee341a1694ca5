/*
 * Edits boolean table cells with one reused JCheckBox. Subclasses supply both conversions:
 * setCellEditingData loads a cell value into the check box, and getCellEditingData reads the
 * edited value back from it. Each edit is ended on its own by a queued stopCellEditing call, so no
 * extra commit step is needed.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

/*
  Cell editor for boolean cells (renders JCheckBox)
*/
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class BooleanEditor extends AbstractCellEditor implements TableCellEditor {

  /**
   * Every cell this editor opens shares this single check box, so its state always reflects the
   * cell edited last.
   */
  private JCheckBox mEditorComponent = new JCheckBox();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public BooleanEditor() {
    // set default border
    mEditorComponent.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //NOT I18N
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public JCheckBox getEditorComponent() {
    return mEditorComponent;
  }

  @Override
  public Object getCellEditorValue() {
    // The returned value comes from the subclass's reading of the check box state.
    return getCellEditingData(mEditorComponent);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    setCellEditingData(value, mEditorComponent);

    // stopCellEditing is queued rather than called now, so the table installs the returned
    // component first; after that, editing ends and getCellEditorValue reads the check box.
    SwingUtilities.invokeLater(this::stopCellEditing);
    return mEditorComponent;
  }

  /**
   * Propagate value to rendered component
   * @param value cell value
   * @param renderer check box to update
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected abstract void setCellEditingData (Object value, JCheckBox renderer);

  /**
   * Get value from rendered component
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected abstract Object getCellEditingData(JCheckBox renderer);
}
