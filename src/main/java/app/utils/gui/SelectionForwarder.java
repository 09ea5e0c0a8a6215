package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * fires selection event to already registered listeners, if option in option
 * combo is changed.
 */
class SelectionForwarder
    extends SelectionAdapter
{

  final OptionCombo owner;

  SelectionForwarder(OptionCombo owner)
  {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e)
  {
    // The index is synced from the widget before getSelected() runs, so listeners receive the
    // newly chosen option.
    owner.selectedIndex = owner.combo.getSelectionIndex();

    owner.fireSelected(owner.getSelected());
  }
}
