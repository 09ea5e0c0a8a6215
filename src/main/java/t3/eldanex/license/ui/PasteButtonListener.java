/*
 * Copies the clipboard's text into the import page's key box, or explains in an information dialog
 * why it cannot.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

import t3.utils.gui.preferences.Dialogs;

class PasteButtonListener extends SelectionAdapter {
    final Composite parent;
    final LicenseImportPage page;

    PasteButtonListener(LicenseImportPage page, Composite parent) {
        this.page = page;
        this.parent = parent;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        try {
            // A new Clipboard is made for each click and disposed right after reading.
            Clipboard clip = new Clipboard(this.parent.getDisplay());
            // With TextTransfer the contents are a String, or null when the clipboard holds no
            // text.
            String text = (String) clip.getContents(TextTransfer.getInstance());
            clip.dispose();
            if (null == text) {
                Dialogs.openInformation(
                        this.parent.getShell(),
                        "Information",
                        "The clipboard doesn't contain any text.");
            } else {
                // setText fires the box's modify listener, which refreshes the wizard host.
                this.page.text.setText(text);
            }
        } catch (Throwable error) {
            Dialogs.openInformation(
                    this.parent.getShell(),
                    "Information",
                    "Couldn't read from the clipboard:\n\n" + error.getMessage());
        }
    }
}
