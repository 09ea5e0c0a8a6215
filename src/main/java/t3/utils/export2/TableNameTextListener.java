/*
 * Copies the table name text field into options.tableName on every modification, so the options
 * hold the field's current text, including an empty string.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class TableNameTextListener implements ModifyListener {
   final Text tableNameText;
   final SqlFormatOptionsDialog dialog;
   
   TableNameTextListener(SqlFormatOptionsDialog dialog, Text tableNameText) {
      this.dialog = dialog;
      this.tableNameText = tableNameText;
   }

   @Override
   public void modifyText(ModifyEvent e) {
      dialog.options.tableName = tableNameText.getText();
   }
}
