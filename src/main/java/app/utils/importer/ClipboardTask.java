/*
 * Puts exported CSV text on the system clipboard as plain text while running on the SWT display
 * thread, and shows an error dialog on the exporter's shell if that fails.
 */
package app.utils.importer;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

import t3.utils.gui.preferences.Dialogs;

class ClipboardTask implements Runnable {
    final Display display;
    final String text;
	final ClipboardExporter exporter;
    
    ClipboardTask(ClipboardExporter exporter2, Display display, String text2) {
		this.exporter= exporter2;
        this.display = display;
        this.text = text2;
    }
    
    
    
    @Override
    public void run() {
        Clipboard clipboard = null;
        try {
            clipboard = new Clipboard(display);
            TextTransfer textTransfer = TextTransfer.getInstance();
            // An empty export leaves the current clipboard contents unchanged.
            if (!text.isEmpty()) {
                clipboard.setContents(new Object[] { text }, new Transfer[] { textTransfer });
            }
        } catch (Throwable x) {
			Dialogs.showError(this.exporter.shell, "Export Documents", "Couldn't export to clipboard", x);
        } finally {
            // The native clipboard handle is released on both success and failure.
            if (clipboard != null) clipboard.dispose();
        }
    }
}
