/*
 * Context-menu action that checks every selected row of an ImportDialog table.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class IncludeAllListener extends SelectionAdapter {
    final ImportDialog dialog;
    IncludeAllListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override public void widgetSelected(SelectionEvent e) {
        dialog.setSelectionChecked(true);
    }
}
