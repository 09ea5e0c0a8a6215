/*
 * Holds the field chooser's current sort mode and the popup menu that changes it. The object is
 * itself a selection listener, so attaching it to a control makes that control open the popup.
 * Each of the three items carries a SortOrderItemListener bound to one SortMode. That listener
 * updates sortMode, notifies the registered listeners and re-sorts the owner's chosen fields.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

final class SortOrderMenu extends SelectionAdapter {
   private final Menu menu;
   private final MenuItem naturalItem;
   private final MenuItem alphaCaseSensitiveItem;
   private final MenuItem alphaCaseInsensitiveItem;
   /**
    * Package-private so that SortOrderItemListener can iterate the listeners directly.
    */
   final List<SortOrderListener> listeners = new ArrayList<>();
   SortMode sortMode;
   final FieldChooserDialog owner;
   
   SortOrderMenu(FieldChooserDialog owner, Decorations parent) {
      this.owner = owner;
      menu = new Menu(parent, SWT.POP_UP);
      // Items are created in this order, so the popup lists the two alphabetical modes above
      // "Natural".
      alphaCaseSensitiveItem = new MenuItem(menu, SWT.PUSH);
      alphaCaseInsensitiveItem = new MenuItem(menu, SWT.PUSH);
      naturalItem = new MenuItem(menu, SWT.PUSH);
      initSortItems();
   }
   
   /**
    * Listeners are kept in registration order and are not checked for duplicates; a listener added
    * twice gets each update twice.
    */
   public void addListener(SortOrderListener listener) {
      listeners.add(listener);
   }
   
   private void initSortItems() {
      alphaCaseSensitiveItem.setText("Alphabetical case-sensitive");
      alphaCaseInsensitiveItem.setText("Alphabetical case-insensitive");
      naturalItem.setText("Natural");
      alphaCaseSensitiveItem.addSelectionListener(new SortOrderItemListener(this, SortMode.ALPHABETICAL_CASE_SENSITIVE));
      alphaCaseInsensitiveItem.addSelectionListener(new SortOrderItemListener(this, SortMode.ALPHABETICAL_CASE_INSENSITIVE));
      naturalItem.addSelectionListener(new SortOrderItemListener(this, SortMode.NATURAL));
      alphaCaseSensitiveItem.setSelection(true);
      // Alphabetical case-sensitive is the starting mode.
      sortMode = SortMode.ALPHABETICAL_CASE_SENSITIVE;
      // Runs from the constructor, before any addListener call is possible, so the list is empty
      // here. Listeners added later hear only of later changes.
      listeners.forEach(l -> l.update(sortMode));
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      menu.setVisible(true);
   }
}
