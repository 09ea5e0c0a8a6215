/*
 * Holds, in final fields, a drag source setup: the allowed DND operation flags, the transfer types
 * offered and the listener for drag events.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.Transfer;

class DragConfig {
  public final int operations;
  public final Transfer[] transfers;
  public final DragSourceAdapter dragListener;

  public DragConfig(int operations, Transfer[] transfers, DragSourceAdapter dragListener) {
    this.operations = operations;
    this.transfers = transfers;
    this.dragListener = dragListener;
  }
}
