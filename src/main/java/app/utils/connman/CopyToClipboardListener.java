/*
 * Copies the dialog's current URI text to the system clipboard as plain text when the copy button
 * is pressed, then tells the user whether it worked.
 */
package app.utils.connman;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyToClipboardListener extends SelectionAdapter {
    final ConnectionUriExportDialog dialog;

    CopyToClipboardListener(ConnectionUriExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        try {
            Clipboard clipboard = new Clipboard(dialog.getShell().getDisplay());
            TextTransfer transfer = TextTransfer.getInstance();
            clipboard.setContents(
                new String[]{dialog.uriText.getText()},
                new Transfer[]{transfer}
            );
            // The clipboard holds a native resource, so it is disposed right after the contents
            // are set.
            clipboard.dispose();
            MessageDialog.openInformation(
                dialog.getShell(),
                "Export URI",
                "The URI was copied to the clipboard."
            );
        } catch(Throwable e) {
            // Any error is reported to the user with its message instead of being propagated.
            MessageDialog.openInformation(
                dialog.getShell(),
                "Export URI",
                "Could not copy URI to the clipboard:\n\n" + e.getMessage()
            );
        }
    }
}
