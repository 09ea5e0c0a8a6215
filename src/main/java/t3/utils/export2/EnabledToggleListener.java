/*
 * Mirrors a checkbox's checked state into the target page's enabled field whenever the box is
 * selected, by writing the field directly with no other notification.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class EnabledToggleListener extends SelectionAdapter {
   final Button checkBox;
   final TargetPage page;
   
   EnabledToggleListener(TargetPage page, Button checkBox) {
      this.page = page;
      this.checkBox = checkBox;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      page.enabled = checkBox.getSelection();
   }
}
