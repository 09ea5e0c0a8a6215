/*
 * Copies the drop-table checkbox state into options.dropIfExists each time the box is toggled. The
 * dialog saves that value when the page advances.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DropTableToggleListener extends SelectionAdapter {
   final Button dropTableCheck;
   final SqlFormatOptionsDialog dialog;
   
   DropTableToggleListener(SqlFormatOptionsDialog dialog, Button dropTableCheck) {
      this.dialog = dialog;
      this.dropTableCheck = dropTableCheck;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      dialog.options.dropIfExists = dropTableCheck.getSelection();
   }
}
