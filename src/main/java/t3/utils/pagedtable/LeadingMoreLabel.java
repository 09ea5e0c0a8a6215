/*
 * Labels every cell of the leading overflow column with an ellipsis and a tooltip prompting a
 * double-click.
 */
package t3.utils.pagedtable;

class LeadingMoreLabel implements CellLabels {
  final PagedTable table;

  LeadingMoreLabel(PagedTable table) {
    this.table = table;
  }

  @Override
  public String getText(Object each) {
    return "...";
  }

  @Override
  public String getToolTipText(Object each) {
    return "Double-click to view more";
  }
}
