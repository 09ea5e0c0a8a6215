/*
 * Wraps a plain SWT FocusListener as a TableListener, as TableView.addFocusListener does. It
 * forwards focus gains and losses and leaves the other callbacks at their no-op defaults.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FocusListenerAdapter implements TableListener {
  final FocusListener listener;
  final TableView table;

  FocusListenerAdapter(TableView table, FocusListener listener) {
    this.table = table;
    this.listener = listener;
  }

  @Override
  public void focusGained(FocusEvent e) {
    listener.focusGained(e);
  }

  @Override
  public void focusLost(FocusEvent e) {
    listener.focusLost(e);
  }
}
