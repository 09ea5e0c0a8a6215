/*
 * Keyboard shortcuts for the import table: Space flips the check marks of the selected rows, Enter
 * checks them and Delete unchecks them.
 */
package app.utils.connman;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class ImportKeyListener extends KeyAdapter {
    final ImportDialog dialog;
    ImportKeyListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {

        if (e.keyCode == SWT.SPACE) {
            dialog.toggleSelection();
            // Clearing doit stops SWT from also running the key's default handling on the table.
            e.doit = false;
        }
        else if (e.keyCode == SWT.CR) {
            dialog.setSelectionChecked(true);
            e.doit = false;
        }
        else if (e.keyCode == SWT.DEL) {
            dialog.setSelectionChecked(false);
            e.doit = false;
        }
    }
}
