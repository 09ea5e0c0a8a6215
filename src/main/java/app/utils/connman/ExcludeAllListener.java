/*
 * Context-menu action that unchecks every selected row of an ImportDialog table.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExcludeAllListener extends SelectionAdapter {
    final ImportDialog dialog;
    ExcludeAllListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override public void widgetSelected(SelectionEvent e) {
        dialog.setSelectionChecked(false);
    }
}
