package t3.utils.pagedtable;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Font;
import t3.utils.docsview.tableview.SortMode;
import t3.utils.executable.ManagedPropertyStore;

/**
 * An interface for a tabular display which can render a list of generic row
 * objects across a succession of configurable columns.
 */
public interface TableView {
  
  /**
   * Returns the count of rendered rows.
   */
  int getRowCount();
  
  /**
   * Returns the count of rendered columns.
   */
  int getColumnCount();
  
  /**
   * Finds and returns all columns with a given name.
   */
  Collection getColumnsNamed(String name);

  /**
   * Terminates display.
   */
  void dispose();

  /**
   * Marks the column the rows are sorted by, and the sort order.
   */
  void setSortColumn(Column sortColumn, SortMode sortMode);

  /**
   * Refreshes all rows.
   */
  void refreshAll();
  /**
   * Replaces all rows and columns at once; decorators may reset their selection here.
   */
  void replaceData(List<?> rows, List<Column> columns);

  /**
   * Toggle display of row lines.
   */
  void setLinesVisible(boolean enabled);

  /**
   * Toggle display of header reflecting columns.
   */
  void setHeaderVisible(boolean enabled);

  /**
   * Returns if display has been completely terminated.
   */
  boolean isDisposed();

  /**
   * Gets the display font.
   */
  Font getFont();

  /**
   * Scrolls a displayed column into view.
   */
  void showColumn(Column col);
  
  /**
   * Returns -1 for a column that is not present.
   */
  int indexOfColumn(Column col);

  /**
   * Adds a focus listener, wrapped as a table listener.
   */
  default void addFocusListener(FocusListener listener) {
    // Wraps the listener as a TableListener; removing it requires the same adapter instance.
    this.addListener(new FocusListenerAdapter(this, listener));
  }

  
  void removeListener(TableListener listener);

  void addListener(TableListener listener);

  boolean setFocus();

  void updateRow(Object userData);

  /**
   * Refreshes a row's labels and scrolls it into view.
   */
  void revealRow(Object row);

  /**
   * Pushes a column's current text, width and behaviour onto its displayed column.
   */
  void updateColumn(Column col);

  /**
   * Sets the comparator used to order rows.
   */
  void setComparator(Comparator<?> comparator);

  /**
   * Sets the store that keeps the column widths, and applies the widths saved in it.
   */
  void setColumnWidthStore(ManagedPropertyStore columnWidthStore);

  /**
   * Selects the rows and focuses the RowSet's optional column, which may drive paging.
   */
  void setSelection(RowSet rows);

  RowSet getSelection();

  /**
   * Empty for indices that are out of range.
   */
  Optional getColumnAt(int index);

  int indexOfRow(Object rowState);

  /**
   * Empty for indices that are out of range.
   */
  Optional getRowAt(int index);

  /**
   * A snapshot list; changing the table afterwards does not alter it.
   */
  ImmutableList getColumns();
}
