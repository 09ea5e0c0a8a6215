/*
 * Places plain text on the system clipboard through SWT, using a new clipboard for each call that
 * is disposed once the contents are set. Any Throwable is caught and logged, so callers never see
 * an exception.
 */
package app.utils;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

public class ClipboardUtils {

    public static void copyToClipboard(String text) {
        try {
            TextTransfer textTransfer = TextTransfer.getInstance();
            // Display.getDefault returns the default display, creating it if none exists yet.
            Clipboard cb = new Clipboard(Display.getDefault());
            cb.setContents(new Object[] { text }, new Transfer[] { textTransfer });
            cb.dispose();
            
        } catch (Throwable t) {
            Logger.error(t, "Failed to copy text to clipboard");
        }
    }
}
