/*
 * Pages the table left when the leading overflow column is activated.
 */
package t3.utils.pagedtable;

class LeadingPageListener implements ColumnListener {
  final PagedTable table;

  LeadingPageListener(PagedTable table) {
    this.table = table;
  }

  @Override
  public void onActivate() {
    table.scrollLeft();
  }
}
