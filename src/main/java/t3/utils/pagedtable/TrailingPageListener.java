/*
 * Pages the table right when the trailing overflow column is activated.
 */
package t3.utils.pagedtable;

class TrailingPageListener implements ColumnListener {
  final PagedTable table;

  TrailingPageListener(PagedTable table) {
    this.table = table;
  }

  @Override
  public void onActivate() {
    table.scrollRight();
  }
}
