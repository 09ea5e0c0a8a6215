/*
 * Handles the import dialog's Paste button by reading plain text from the system clipboard into
 * the key field, or by telling the user why it could not.
 */
package t3.common.lic.dialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class PasteButtonListener extends SelectionAdapter {
    final Composite parent;
    final ImportDialog importDialog;

    PasteButtonListener(ImportDialog importDialog, Composite parent) {
        this.importDialog = importDialog;
        this.parent = parent;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        try {
            final Clipboard cb = new Clipboard(parent.getDisplay());
            String textData = (String) cb.getContents(TextTransfer.getInstance());
            // Disposed right after reading, because each Clipboard holds a native resource.
            cb.dispose();
            // getContents returns null when the clipboard holds no text form, for example when
            // only an image was copied.
            if (null == textData) {
                final String msg = "The clipboard doesn't contain any text.";
                MessageDialog.openInformation(parent.getShell(), "Information", msg);
            } else {
                // Replaces the whole field rather than inserting at the caret.
                importDialog.text.setText(textData);
            }
        } catch (Throwable t) {
            final String msg = "Couldn't read from the clipboard:\n\n" + t.getMessage();
            MessageDialog.openInformation(parent.getShell(), "Information", msg);
        }
    }
}
