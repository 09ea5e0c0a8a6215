/*
 * Removes the selected rows of the export dialog when Delete or Backspace is pressed in its table.
 */
package app.utils.connman;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class DeleteKeyListener extends KeyAdapter {

    final ConnectionExportDialog dialog;

    DeleteKeyListener(ConnectionExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Backspace is accepted as well as Delete.
        if (e.keyCode == SWT.DEL || e.keyCode == SWT.BS) {
            dialog.removeSelected();
        }
    }
}
