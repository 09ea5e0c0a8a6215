/*
 * Copies the view's current document count to the system clipboard as plain text when the
 * status-bar menu item is selected.
 */
package app.utils.docsview;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.pmw.tinylog.Logger;

class CopyCountListener extends SelectionAdapter {
  final DocumentsView view;

  CopyCountListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    try {
      final TextTransfer plainTextTransfer = TextTransfer.getInstance();
      // A new clipboard is opened for each selection and disposed right after the copy. Any
      // Throwable, including one from a null count, is only logged.
      final Clipboard clipboard = new Clipboard(view.getDisplay());
      clipboard.setContents(new Object[]{view.documentCount.toString()}, new Transfer[]{plainTextTransfer});
      clipboard.dispose();
    } catch (Throwable t) {
      Logger.error(t, "Failed to copy value to clipbpard.");
    }
  }
}
