/*
 * Relays an SWT selection event to every TableListener in the owner's listeners collection as a
 * selectionChanged call, dropping the event details.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionForwarder extends SelectionAdapter {
  final SwtTableView owner;

  SelectionForwarder(SwtTableView owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(SelectionEvent event) {
    owner.listeners.forEach(TableListener::selectionChanged);
  }
}
