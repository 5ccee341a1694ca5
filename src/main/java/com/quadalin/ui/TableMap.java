package com.quadalin.ui;

import com.jidesoft.grid.FilterableTableModel;
import com.quadalin.annotation.InternalApi;

import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Forwards every call to the wrapped model and re-fires its change events as this model's own, so
 * a subclass can change the mapping.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableMap extends AbstractTableModel implements TableModelListener
{
  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected TableModel model;

  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableMap()
  {
  }

  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableModel getModel()
  {
    return model;
  }

  /**
   * @deprecated No Magic internal API. This code can change without any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setModel( TableModel model )
  {
    // The listener is removed from the old model first; otherwise the old model would keep firing
    // into this one.
    if( this.model != null )
    {
      this.model.removeTableModelListener( this );
    }
    this.model = model;
    if( this.model != null )
    {
      this.model.addTableModelListener( this );
    }
  }

  /**
   * Unlike the row and column counts, these accessors need a model to be set.
   */
  public Object getValueAt( int row, int column )
  {
    return model.getValueAt( row, column );
  }

  public void setValueAt( Object value, int row, int column )
  {
    model.setValueAt( value, row, column );
  }

  public int getRowCount()
  {
    // With no model, the table appears empty rather than failing.
    return ( model == null ) ? 0 : model.getRowCount();
  }

  public int getColumnCount()
  {
    return ( model == null ) ? 0 : model.getColumnCount();
  }

  public String getColumnName( int column )
  {
    return model.getColumnName( column );
  }

  public Class getColumnClass( int column )
  {
    return model.getColumnClass( column );
  }

  public boolean isCellEditable( int row, int column )
  {
    return model.isCellEditable( row, column );
  }

  public void tableChanged( TableModelEvent e )
  {
    // The event is passed on unchanged, so its row indices refer to the wrapped model.
    fireTableChanged( e );
  }

  /**
   * @deprecated Deprecated no Magic internal API. This code can change any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void removeRow( final int row )
  {
    consumeDefaultTableModel(model -> model.removeRow(row), "TableMap.removeRow model is not a DefaultTableModel");
  }

  /**
   * @deprecated Deprecated no Magic internal API. This code can change any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void addColumn( final Object columnIdentifier, final Vector columnData )
  {
    consumeDefaultTableModel(model -> model.addColumn(columnIdentifier, columnData), "TableMap.addColumn model is not a DefaultTableModel");
  }

  /**
   * @deprecated Deprecated no Magic internal API. This code can change any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void addRow( final Vector rowData )
  {
    consumeDefaultTableModel(model -> model.addRow(rowData), "TableMap.addRow model is not a DefaultTableModel");
  }

  /**
   * @deprecated Deprecated no Magic internal API. This code can change any notification.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void insertRow( final int row, final Vector rowData )
  {
    consumeDefaultTableModel(model -> model.insertRow(row, rowData), "TableMap.insertRow model is not a DefaultTableModel");
  }

  /**
   * Unwraps one FilterableTableModel level, so row indices apply to the actual model rather than
   * the filtered view. Any other model gets only the message and no change.
   */
  private void consumeDefaultTableModel(final Consumer<DefaultTableModel> tableConsumer, final String wrongModelMessage) {
    TableModel realModel = model;
    if (model instanceof FilterableTableModel)
    {
      realModel = ((FilterableTableModel)model).getActualModel();
    }
    if (realModel instanceof DefaultTableModel)
    {
      tableConsumer.accept((DefaultTableModel)realModel);
    }
    else
    {
      System.err.println(wrongModelMessage);
    }
  }
}
