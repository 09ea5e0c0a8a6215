/*
 * Handles the "Add All Fields" popup item by calling addFields(false) on the field chooser dialog
 * reached through the menu listener that built the menu.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddAllFieldsListener extends SelectionAdapter {
   final AddFieldsMenuListener menuListener;
   
   AddAllFieldsListener(AddFieldsMenuListener menuListener) {
      this.menuListener = menuListener;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      menuListener.owner.addFields(false);
   }
}
