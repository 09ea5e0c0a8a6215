/*
 * Enables the schema text field only while its checkbox is checked and keeps options.schemaName
 * consistent with that state.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

class SchemaToggleListener extends SelectionAdapter {
   final Text schemaText;
   final Button schemaCheck;
   final SqlFormatOptionsDialog dialog;
   
   SchemaToggleListener(SqlFormatOptionsDialog dialog, Text schemaText, Button schemaCheck) {
      this.dialog = dialog;
      this.schemaText = schemaText;
      this.schemaCheck = schemaCheck;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      schemaText.setEnabled(schemaCheck.getSelection());
      // Reads the enabled state just set. An unchecked box stores null rather than the leftover
      // text, and re-checking restores whatever text the field still holds.
      if (schemaText.getEnabled()) {
         dialog.options.schemaName = schemaText.getText();
      }
      else {
         dialog.options.schemaName = null;
      }
   }
}
