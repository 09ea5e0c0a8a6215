/*
 * Asking whether a cell can be edited scrolls the table left; the edit is always refused.
 */
package t3.utils.pagedtable;

class LeadingPageEditing implements CellEditing {
  final PagedTable table;

  LeadingPageEditing(PagedTable table) {
    this.table = table;
  }

  @Override
  public boolean canEdit(Object each) {
    table.scrollLeft();
    return false;
  }
}
