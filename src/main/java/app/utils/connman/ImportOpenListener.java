/*
 * Toolbar action that starts loading connection settings from a file chosen by the user.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportOpenListener extends SelectionAdapter {
    final ImportDialog dialog;
    ImportOpenListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override public void widgetSelected(SelectionEvent e) {
        dialog.importFromFile();
    }
}
