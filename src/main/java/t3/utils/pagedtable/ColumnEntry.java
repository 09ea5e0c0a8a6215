/*
 * Bundles one displayed column: the Column model, its JFace viewer column and the SWT column taken
 * from it, its position, the adapters attached to it, and the owning SwtTableView.
 */
package t3.utils.pagedtable;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.TableColumn;

class ColumnEntry {
  public final TableColumn tableColumn;
  public final TableViewerColumn viewerColumn;
  public Column column;
  public int index;
  public SelectionAdapter selectionAdapter;
  public ControlAdapter controlAdapter;

  final SwtTableView owner;

  public ColumnEntry(SwtTableView owner, Column column, TableViewerColumn viewerColumn, int index) {
    this.owner = owner;
    this.column = column;
    this.viewerColumn = viewerColumn;
    // Taken from viewerColumn, so both final fields refer to the same widget.
    this.tableColumn = viewerColumn.getColumn();
    this.index = index;
  }
}
