/*
 * Stores the combo's selected index into options.sqlFormatIndex when the user picks a format. The
 * index follows the DatabaseType.values() order that SqlFormatOptionsDialog uses to fill the
 * combo.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

class SqlFormatComboListener extends SelectionAdapter {
   final Combo formatCombo;
   final SqlFormatOptionsDialog dialog;
   
   SqlFormatComboListener(SqlFormatOptionsDialog dialog, Combo formatCombo) {
      this.dialog = dialog;
      this.formatCombo = formatCombo;
   }
   
   @Override
   public void widgetSelected(SelectionEvent e) {
      dialog.options.sqlFormatIndex = formatCombo.getSelectionIndex();
   }
}
