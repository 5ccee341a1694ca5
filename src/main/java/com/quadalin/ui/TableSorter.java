/*
 * Presents a wrapped TableModel in sorted row order without moving its data. The indexes array
 * maps each view row to a model row, and getValueAt, setValueAt, removeRow and transleteRow read
 * through that map. A sort runs compare over the columns in sortingColumns, taking each column's
 * comparison from a per-column ColumnComparator that defaults to this class's own
 * compareRowsByColumn, and reorders indexes with an exchange sort. Once
 * addMouseListenerToHeaderInTable is installed, a header click picks the column and direction,
 * updates the header renderer and triggers the sort. Model changes reset the map to identity
 * unless setUpdateOnChanges(false) was called.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class TableSorter extends TableMap implements ColumnComparator
{
	/**
	 * View row i shows model row indexes[i]; the array's length must match the model's row count,
	 * which checkModel verifies before each read or write through it.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	int indexes[];
	
	/**
	 * Integer model column indexes used as sort keys, in priority order: compare consults a later
	 * column only when all earlier ones tie.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	Vector  sortingColumns = new Vector();
    
	/**
	 * Applies to every key in sortingColumns at once; false negates each nonzero comparison
	 * result.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	boolean ascending      = true;
	
	/**
	 * Model column last chosen by a header click, or -1 when none; only the header listener sets
	 * it, so a value other than -1 implies tableView is set, which reInit relies on.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	int     column         = -1;
	
	/**
	 * Number of compare calls since the last sort; reset at the start of sort.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	int     compares;
	
	/**
	 * Table whose header was wired by addMouseListenerToHeaderInTable; null before that call.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    JTable  tableView;
	
	/**
	 * Per-column comparators keyed by boxed model column index; created in setModel, so it is null
	 * until a model is set, and registered comparators are dropped when the model is replaced.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	Map     mColumnComparators;                               

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public TableSorter() 
    {
		indexes = new int[ 0 ];
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public TableSorter( TableModel model ) {
		setModel( model );
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void setModel( TableModel model ) {
		super.setModel( model );
		mColumnComparators = new HashMap( 5 );
		// A new model starts in its own row order; no previous sort is reapplied.
		reallocateIndexes();
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void reInit() {
        // Only a header-click sort is undone here, and the row mapping in indexes is kept as is; a
        // sort started by sortByColumn alone leaves column at -1, so nothing happens.
        if (column != -1) {
            sortingColumns.clear();
            column = -1;
            ((SortedTableHeaderRenderer)tableView.getTableHeader().getDefaultRenderer()).setSortedObject(null, false);
            tableView.getTableHeader().repaint();
        }
    }

	//
	// Helper classes & methods
	//
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public int compareRowsByColumn(int row1, int row2, int col) {
		// row1 and row2 are model rows, not view rows, because compare passes entries of indexes.
		Class type    = model.getColumnClass( col );
		TableModel d  = model;
		Object o1     = d.getValueAt( row1, col );
		Object o2     = d.getValueAt( row2, col );

		// If both values are null, return 0
		if (o1 == null && o2 == null) {
			return 0;
		} else if ( o1 == null ) {    // Define null less than everything.
			return -1;
		} else if ( o2 == null ) {
			return 1;
		}
		
		// A LinkedCell in the first row decides the comparison itself, whatever the column class;
		// o2 is passed as is.
		if( o1 instanceof LinkedCell ) {
			return ( (LinkedCell)o1 ).compareTo( o2 );
		}
		
		// Matches column classes that extend Number directly, such as Integer or Double, and
		// compares the values as doubles. Arguments go in row2, row1 order, so compareNumerical
		// returns 1 when row1's value is larger: 5 against 3 gives compareNumerical(3, 5), which
		// is 1.
		if( type.getSuperclass() == Number.class ) {
			Number n1 = (Number)d.getValueAt( row1, col );
			double d1 = n1.doubleValue();
			Number n2 = (Number)d.getValueAt( row2, col );
			double d2 = n2.doubleValue();
			return compareNumerical( d2, d1 );
		} else if( type == Date.class ) {
			Date d1 = (Date)d.getValueAt( row1, col );
			long  n1 = d1.getTime();
			Date d2 = (Date)d.getValueAt( row2, col );
			long  n2 = d2.getTime();
			// Dates are ordered by their millisecond time, in the same row2, row1 argument order.
			return compareNumerical( n2, n1 );
		} else if( type == String.class ) {
			String s1 = (String)d.getValueAt( row1, col );
			String s2 = (String)d.getValueAt( row2, col );
			int    result = s1.compareToIgnoreCase( s2 );
            // Passing 0 and the raw result squeezes it to -1, 0 or 1: a result of 7 makes 0 < 7
            // true, which gives 1.
            return compareNumerical( 0, result );
		} else if( type == Boolean.class ) {
			Boolean bool1 = (Boolean)d.getValueAt( row1, col );
			Boolean bool2 = (Boolean)d.getValueAt( row2, col );
			if( bool1.equals( bool2 ) ) {
                return 0;
			} else if( bool1.booleanValue() ) {  // Define false < true
                // The values differ at this point, so true in row1 means row1 sorts after row2.
                return 1;
			} else {
				return -1;
			}
		} else {
			// Any other class is ordered by its toString text ignoring case, so values that print
			// as numbers compare character by character, for example "10" before "9".
			Object v1 = d.getValueAt( row1, col );
			String s1 = v1.toString();
			Object v2 = d.getValueAt( row2, col );
			String s2 = v2.toString();
			int result = s1.compareToIgnoreCase( s2 );
            return compareNumerical( 0, result );
		}
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	static int compareNumerical( double d2, double d )
	{
		// Returns 1 when the first argument is smaller, -1 when it is larger and 0 otherwise, so
		// NaN compares equal to everything.
		if( d2 < d ) 
			return 1;
		else if( d2 > d ) 
			return -1;
		else 
			return 0;
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public int compare( int row1, int row2 ) {
		compares++;
		for( int i=0; i < sortingColumns.size(); i++ ) {
			// The local column shadows the field; it is a model column index taken from
			// sortingColumns.
			Integer column = (Integer)sortingColumns.elementAt(i);
			ColumnComparator cc = getColumnComparator(column);
			int result = cc.compareRowsByColumn( row1, row2, column.intValue() );
			if( result != 0 ) {
			    // The first column that breaks the tie decides, and descending order negates only
			    // that result.
			    return ascending ? result : -result;
			}
		}
		// Reached when all keys tie or sortingColumns is empty; with no keys every compare returns
		// 0 and a sort leaves indexes unchanged.
		return 0;
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void reallocateIndexes() {
		int rowCount = model.getRowCount();

	// Set up a new array of indexes with the right number of elements
	// for the new data model.
		indexes = new int[rowCount];

	// Initialise with the identity mapping.
		for( int row = 0; row < rowCount; row++ ) {
			indexes[row] = row;
		}
	}
	
	private boolean mUpdateOnChanges = true;

	public void tableChanged(TableModelEvent arg0) {
		// With updates on, any model change drops the current sort back to identity order before
		// listeners are told. With updates off the old mapping stays, so checkModel catches a
		// change in row count later, while a change that keeps the count keeps the old order over
		// the new data.
		if (mUpdateOnChanges)
			reallocateIndexes();

		super.tableChanged(arg0);
	}
	
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void checkModel() {
		// Only a mismatch in row count is detected.
		if( indexes.length != model.getRowCount() ) 
		{
			System.err.println( "Sorter not informed of a change in model." );
			reallocateIndexes();
		}
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void sort( Object      sender ) {
		// Runs first so indexes covers every model row before it is reordered.
		checkModel();

		compares = 0;
        n2sort();
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void n2sort() {
		// Quadratic exchange sort of the mapping. A row that sorts after a later one is swapped
		// with it, so the rows come out in the order compare gives.
		for( int i=0; i<getRowCount(); i++ ) {
			for( int j=i+1; j<getRowCount(); j++ ) {
				// Compares the model rows now at view positions i and j; when the inner loop ends,
				// position i holds a row that no later row sorts before. A swap can carry a row
				// past rows equal to it, so ties need not keep their order.
				if( compare( indexes[i], indexes[j] ) > 0 ) {
					swap( i, j );
				}
			}
		}
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void shuttlesort(int from[], int to[], int low, int high) {
		// Both arrays must hold the same values over [low, high) on entry, because this case
		// copies nothing and the recursive calls sort each half from to into from.
		if (high - low < 2) {
			return;
		}
		int middle = (low + high)/2;
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;
        // this is a optimization for ascending array order
		if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

        // merge
		for (int i = low; i < high; i++) {
			// Takes from the right half when the left is used up or its head sorts strictly after
			// the right head, so ties keep left rows first; halves [1,4] and [2,5] merge as 1, 2,
			// 4, 5.
			if (q < high && (p >= middle || compare(from[p], from[q]) > 0)) {
				to[i] = from[q++];
			}
			else {
				to[i] = from[p++];
			}
		}
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void swap( int first, int second ) {
		int temp     = indexes[first];
		indexes[first]  = indexes[second];
		indexes[second] = temp;
	}

	//
	// Mapping from sorted index to real index
	//
	public Object getValueAt( int aRow, int aColumn ) {
		checkModel();
		// aRow is a view row, and indexes turns it into a model row; a row beyond the mapping
		// throws ArrayIndexOutOfBoundsException.
		return model.getValueAt( indexes[aRow], aColumn );
	}

	public void setValueAt(Object aValue, int aRow, int aColumn) {
		checkModel();
		// -1 for either index, as for no selection, is ignored rather than passed to the model.
		if (aRow != -1 && aColumn != -1) {
			model.setValueAt(aValue, indexes[aRow], aColumn);
		}
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void sortByColumn(int column) {
        sortByColumn(column, true);
	}
	
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void sortByColumn(int column, boolean ascending) {
        this.ascending = ascending;
        sortingColumns.removeAllElements();
        // The column is boxed to an Integer, which is the type compare casts each key to.
        sortingColumns.addElement(column);
        sort(this);
        // Tells listeners that all data changed, going to the superclass directly; going through
        // this class's tableChanged would reset indexes to identity when updates are on and undo
        // the sort just made.
        super.tableChanged(new TableModelEvent(this));
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void addMouseListenerToHeaderInTable(JTable table) {
		final TableSorter sorter = this;
        tableView = table;
		SortedTableHeaderRenderer headerRenderer = new SortedTableHeaderRenderer();
		
		table.getTableHeader().setDefaultRenderer(headerRenderer);
		table.setColumnSelectionAllowed(false);
		
		final SortedTableHeaderRenderer renderer = headerRenderer;
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent paramMouseEvent) {
                // A pending edit is stopped first so its value reaches the row it was typed into
                // before the rows are reordered.
                TableCellEditor editor = table.getCellEditor();
                if(table.getCellEditor() != null) {
                    editor.stopCellEditing();
                }
                
                TableColumnModel columnModel = table.getColumnModel();
                
                // The click's x maps to a view column, -1 outside all columns, and then to the
                // model column, which stays correct after columns are dragged.
                final int viewColumn = columnModel.getColumnIndexAtX(paramMouseEvent.getX()); 

                final int modelColumn = table.convertColumnIndexToModel(viewColumn);
				// Only single clicks count: clicking the sorted column again flips direction, and
				// a new column starts ascending.
				if (paramMouseEvent.getClickCount() == 1 && modelColumn != -1) {
                    if (column == modelColumn)
                        ascending = !ascending;
                    else {
                        column = modelColumn;
                        ascending = true;
                    }
                    
                    renderer.setSortedObject(columnModel.getColumn(viewColumn).
                                             getHeaderValue(), ascending);

                    sorter.sortByColumn(modelColumn, ascending);
                    table.getTableHeader().repaint();
                    
				}
			}
		};

		table.getTableHeader().addMouseListener(listMouseListener);
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void removeRow(int row)
    {
        // Other model types are left untouched. row is a view row and is translated before
        // removal; the map is then rebuilt and the rows are resorted by the current keys.
        if(model instanceof DefaultTableModel)
        {
            checkModel();
            ((DefaultTableModel)model).removeRow(indexes[row]);
            reallocateIndexes();
            sort(this);
        }
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setColumnComparator(int column, ColumnComparator comparator) {
        // The column is boxed as the map key, matching the lookup in getColumnComparator.
        mColumnComparators.put(column, comparator);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ColumnComparator getColumnComparator(int column) {
        ColumnComparator comparator = (ColumnComparator) mColumnComparators.get(column);
        // A column with no registered comparator falls back to this sorter's compareRowsByColumn,
        // cached so later lookups find it directly.
        if (comparator == null) {
            comparator = this;
            setColumnComparator(column, comparator);
        }
        return comparator;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public Vector getSortingColumns() {
        // Returns the live vector, so a caller's changes alter the keys of the next sort.
        return sortingColumns;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public boolean isAscending() {
        return ascending;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public int transleteRow(int row) {
        // Translates a view row to its model row without calling checkModel first.
        return indexes[row];
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setUpdateOnChanges(boolean updateOnChanges) {
        // Decides whether tableChanged resets indexes to identity on each model change.
        mUpdateOnChanges = updateOnChanges;
    }
    
}
