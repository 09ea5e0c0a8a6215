/*
 * Handles the "Add Top-Level Fields Only" popup item by calling addTopLevelFields on the field
 * chooser dialog held by the menu listener.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddTopLevelFieldsListener extends SelectionAdapter {
   final AddFieldsMenuListener menuListener;
   
   AddTopLevelFieldsListener(AddFieldsMenuListener menuListener) {
      this.menuListener = menuListener;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      menuListener.owner.addTopLevelFields();
   }
}
