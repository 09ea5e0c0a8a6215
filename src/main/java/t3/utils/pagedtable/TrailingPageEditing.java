/*
 * Asking whether a cell can be edited scrolls the table right; the edit is always refused.
 */
package t3.utils.pagedtable;

class TrailingPageEditing implements CellEditing {
  final PagedTable table;

  TrailingPageEditing(PagedTable table) {
    this.table = table;
  }

  @Override
  public boolean canEdit(Object each) {
    table.scrollRight();
    return false;
  }
}
