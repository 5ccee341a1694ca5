package com.quadalin.ui;

import com.jidesoft.grid.PropertyTable;
import com.quadalin.annotation.InternalApi;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A class for PropertyTable to scale with its resolution.
 *
 * @deprecated We suggest not to use it furthermore.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HiDPIPropertyTable extends PropertyTable {

    /**
     * PropertyTable constructor comment.
     *
     * @param tableModel a TableModel containing the data to show in this widget
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIPropertyTable(TableModel tableModel) {
        super(tableModel);
    }

    /**
     * Constructs a PropertyTable
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIPropertyTable() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLocalVars() {
        // PropertyTable's constructors reach this method through JTable initialization. Row height
        // and margin are therefore scaled once, before any subclass fields are set.
        super.initializeLocalVars();
        setRowHeight(HiDPIScaleUtilities.scaleUI(getRowHeight()));
        setRowMargin(HiDPIScaleUtilities.scaleUI(getRowMargin()));
    }

    /**
     * Extends super method to enable use of getCellRenderer in subclasses
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final TableCellRenderer getCellRendererOfPropertyTable(int row, int column) {
        // These methods are final and call PropertyTable's version directly. A subclass that
        // overrides getCellRenderer can still delegate to the inherited behaviour without
        // recursion.
        return super.getCellRenderer(row, column);
    }

    /**
     * Extends super method to enable use of prepareRenderer in subclasses
     *
     * @param renderer the renderer what will be used according prepareRendered method in PropertyTable class
     * @param row the TableModel row what will be used for preparing renderer for proper rendering
     * @param column the TableModel column what will be used for preparing renderer for proper rendering
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final Component prepareRendererOfPropertyTable(TableCellRenderer renderer, int row, int column) {
        // This calls PropertyTable's prepareRenderer directly, bypassing any override of
        // prepareRenderer in a subclass.
        return super.prepareRenderer(renderer, row, column);
    }
}
