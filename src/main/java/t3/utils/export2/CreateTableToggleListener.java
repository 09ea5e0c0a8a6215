/*
 * Keeps the drop-table and primary-key checkboxes enabled only while the create-table checkbox is
 * checked. It also copies that checkbox's state into the dialog's shared SqlFormat options.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CreateTableToggleListener extends SelectionAdapter {
   final Button createTableCheck;
   final Button dropTableCheck;
   final Button primaryKeyCheck;
   final SqlFormatOptionsDialog dialog;
   
   CreateTableToggleListener(SqlFormatOptionsDialog dialog, Button createTableCheck, Button dropTableCheck, Button primaryKeyCheck) {
      this.dialog = dialog;
      this.createTableCheck = createTableCheck;
      this.dropTableCheck = dropTableCheck;
      this.primaryKeyCheck = primaryKeyCheck;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      // Disabling the dependent boxes leaves their own selections and their stored options
      // unchanged; only the createTable flag is written here.
      dropTableCheck.setEnabled(createTableCheck.getSelection());
      primaryKeyCheck.setEnabled(createTableCheck.getSelection());
      dialog.options.createTable = createTableCheck.getSelection();
   }
}
