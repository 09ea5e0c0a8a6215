/*
 * Copies the primary-key checkbox state into options.autoPrimaryKey each time the box is toggled.
 * The dialog saves that value when the page advances.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PrimaryKeyToggleListener extends SelectionAdapter {
   final Button primaryKeyCheck;
   final SqlFormatOptionsDialog dialog;
   
   PrimaryKeyToggleListener(SqlFormatOptionsDialog dialog, Button primaryKeyCheck) {
      this.dialog = dialog;
      this.primaryKeyCheck = primaryKeyCheck;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      dialog.options.autoPrimaryKey = primaryKeyCheck.getSelection();
   }
}
