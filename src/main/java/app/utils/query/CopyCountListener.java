/*
 * Copies the owner's current count, as text, to the system clipboard when its control is selected.
 */
package app.utils.query;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.pmw.tinylog.Logger;

@SuppressWarnings({ "java:S110" })
class CopyCountListener extends SelectionAdapter {

    final QueryComposite owner;

    CopyCountListener(QueryComposite owner) {
        this.owner = owner;
    }

    @Override public void widgetSelected(SelectionEvent event) {
        try {
            TextTransfer transfer  = TextTransfer.getInstance();
            // A Clipboard is created for each click and disposed right after its contents are set.
            // Any throwable, such as one from a null countValue, is logged instead of reaching the
            // SWT event loop.
            Clipboard    clipboard = new Clipboard(owner.getDisplay());
            clipboard.setContents(new Object[] { owner.countValue.toString() }, new Transfer[] { transfer });
            clipboard.dispose();
        } catch (Throwable e) {
            Logger.error(e, "Failed to copy value to clipbpard.");
        }
    }

}
