/*
 * Copies the schema text field's full contents into options.schemaName on every modification.
 * Clearing the field stores an empty string, not null.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class SchemaTextListener implements ModifyListener {
   final Text schemaText;
   final SqlFormatOptionsDialog dialog;
   
   SchemaTextListener(SqlFormatOptionsDialog dialog, Text schemaText) {
      this.dialog = dialog;
      this.schemaText = schemaText;
   }

   @Override
   public void modifyText(ModifyEvent e) {
      dialog.options.schemaName = schemaText.getText();
   }
}
