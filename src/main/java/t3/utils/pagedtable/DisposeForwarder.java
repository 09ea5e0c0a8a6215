/*
 * Relays an SWT dispose event to every TableListener in the owner's listeners collection by
 * calling its dispose callback.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DisposeForwarder implements DisposeListener {
  final SwtTableView owner;

  DisposeForwarder(SwtTableView owner) {
    this.owner = owner;
  }

  @Override
  public void widgetDisposed(DisposeEvent event) {
    owner.listeners.forEach(TableListener::dispose);
  }

}
