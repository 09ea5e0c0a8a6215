/*
 * Completes a control's text from a fixed list of items as letters are typed, reading and writing
 * the control through a ControlAccessor.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TypeAheadListener implements Listener {
  final ControlAccessor accessor;
  final Control control;
  final int count;
  final String[] lowerCaseItems;
  final String[] items;
  final TextProposalAdapter owner;
  TypeAheadListener(TextProposalAdapter owner, ControlAccessor accessor, Control control, int count, String[] lowerCaseItems, String[] items) {
    this.owner = owner;
    this.accessor = accessor;
    this.control = control;
    this.count = count;
    this.lowerCaseItems = lowerCaseItems;
    this.items = items;
  }
  @Override
  public void handleEvent(Event ev) {

    // Only KeyDown events with a letter are handled; digits, spaces and control keys pass through.
    if (!(ev.type == SWT.KeyDown)) {
      return;
    }
    if (!Character.isLetter(ev.character)) {
      return;
    }

    String c = accessor.getControlContents(control);
    // The text before the selection start plus the typed letter. For example, "ap" with the caret
    // at 2 and 'p' typed gives "app".
    String searchString = c.substring(0, Math.min(accessor.getSelection2(control).x, c.length())) + ev.character;
    String searchStringLower = searchString.toLowerCase();
    // Only the first count entries are checked, and lowerCaseItems must match items by index. The
    // loop does not break, so the last match wins. For "app" and "Apple", the combo shows "Apple",
    // selects range 3 to 5, and the key is consumed.
    for (int i = 0 ; i < count ; i++) {
      String item = lowerCaseItems[i];
      if (item.startsWith(searchStringLower)) {
        accessor.selectOrSetText(control, items[i]);
        accessor.setSelectionRange(control, Math.min(searchStringLower.length(), items[i].length()), items[i].length());
        ev.doit = false;
      }
    }
  }
}
