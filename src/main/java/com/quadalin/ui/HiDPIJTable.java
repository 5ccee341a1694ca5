package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extension of the standard JTable to add support for scalability to high dpi.
 * According to the detected display resolution this class scales the row
 * height and the row margin.
 *
 * @deprecated We suggest not to use it furthermore.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HiDPIJTable extends JTable {

    /**
     * The JTable constructor.
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable() {
        // No scaling is done in the constructors themselves. It comes only from the
        // initializeLocalVars override, which the JTable constructor calls.
        super();
    }

    /**
     * Constructs a JTable that is initialized with dm as the data
     * model, a default column model, and a default selection
     * model.
     *
     * @param dm       the data model for the table
     * @see #createDefaultColumnModel
     * @see #createDefaultSelectionModel
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable(TableModel dm) {
        super(dm);
    }

    /**
     * Constructs a JTable that is initialized with dm as the data
     * model, cm as the column model, and a default selection
     * model.
     *
     * @param dm       the data model for the table
     * @param cm       the column model for the table
     * @see #createDefaultSelectionModel
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
    }

    /**
     * Constructs a JTable that is initialized with dm as the data model,
     * cm as the column model, and sm as the selection model.
     * If any of the parameters are null this method
     * will initialize the table with the corresponding default model.
     * The autoCreateColumnsFromModel flag is set to false if cm is non-null,
     * otherwise it is set to true and the column model is populated with suitable
     * TableColumns for the columns in dm.
     *
     * @param dm       the data model for the table
     * @param cm       the column model for the table
     * @param sm       the row selection model for the table
     * @see #createDefaultDataModel
     * @see #createDefaultColumnModel
     * @see #createDefaultSelectionModel
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
    }

    /**
     * Constructs a JTable with numRows
     * and numColumns of empty cells using
     * DefaultTableModel.  The columns will have
     * names of the form "A", "B", "C", etc.
     *
     * @param numRows            the number of rows the table holds
     * @param numColumns         the number of columns the table holds
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    /**
     * Constructs a JTable to display the values in the Vector of
     * Vectors, rowData, with column names, columnNames.  The
     * Vectors contained in rowData should contain the values for that
     * row. In other words, the value of the cell at row 1, column 5 can be
     * obtained with the following code:
     *
     * <blockquote>((Vector)rowData.elementAt(1)).elementAt(5);</blockquote>
     *
     * @param rowData            the data for the new table
     * @param columnNames        names of each column
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable(Vector rowData, Vector columnNames) {
        // Rows and column names come from the given vectors as JTable handles them. The row height
        // and margin are still scaled by initializeLocalVars.
        super(rowData, columnNames);
    }

    /**
     * Constructs a JTable to display the values in the two dimensional array,
     * rowData, with column names, columnNames.
     * <code>rowData</code> is an array of rows, so the value of the cell at row 1,
     * column 5 can be obtained with the following code:
     * <p>
     * <code> rowData[1][5]; </code>
     * <p>
     * All rows must be of the same length as <code>columnNames</code>.
     * <p>
     * The default implementation of <code>isCellEditable</code> returns true
     * for all cells.
     *
     * @param rowData            the data for the new table
     * @param columnNames        names of each column
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HiDPIJTable(final Object[][] rowData, final Object[] columnNames) {
        // As with the other constructors, the scaled row height and margin are set before this
        // constructor body runs.
        super(rowData, columnNames);
    }

    /**
     * Initializes local parameters and scales the row height and the row margin
     * according to the display resolution.
     */
    @Override
    protected void initializeLocalVars() {
        // JTable's constructors all route through this method, so every HiDPIJTable constructor
        // gets the scaling. It runs during the superclass constructor, before any subclass field
        // initializers. Code added here must not rely on instance fields of this class or its
        // subclasses.
        super.initializeLocalVars();
        // Scaling happens only once, at construction. Later calls to setRowHeight or setRowMargin
        // are taken as given and are not scaled again.
        setRowHeight(HiDPIScaleUtilities.scaleUI(getRowHeight()));
        // The margin is scaled separately from the height, because JTable sizes rows by the height
        // and insets cells by the margin.
        setRowMargin(HiDPIScaleUtilities.scaleUI(getRowMargin()));
    }
}
