/*
 * Handles the "Add Leaf Fields Only" popup item by calling addFields(true) on the field chooser
 * dialog held by the menu listener.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddLeafFieldsListener extends SelectionAdapter {
   final AddFieldsMenuListener menuListener;
   
   AddLeafFieldsListener(AddFieldsMenuListener menuListener) {
      this.menuListener = menuListener;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      menuListener.owner.addFields(true);
   }
}
