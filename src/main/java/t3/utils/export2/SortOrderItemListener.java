/*
 * Applies one fixed sort mode when its menu item is chosen. It records the mode on the menu,
 * notifies the menu's listeners, re-sorts the dialog's chosen fields against all fields, then
 * refreshes the viewer.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SortOrderItemListener extends SelectionAdapter {
   final SortOrderMenu menu;
   private final SortMode sortMode;
   
   SortOrderItemListener(SortOrderMenu menu, SortMode sortMode) {
      this.menu = menu;
      this.sortMode = sortMode;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      menu.sortMode = sortMode;
      menu.listeners.forEach(l -> l.update(menu.sortMode));
      // The dialog's lock guards the re-sort of chosenFields. The viewer refresh runs after the
      // lock is released.
      synchronized (menu.owner.getLock()) {
         menu.sortMode.sortChosenFields(menu.owner.fieldSource.getAllFields(), menu.owner.chosenFields);
      }
      menu.owner.viewer.refresh();
   }
}
