/*
 * Copies the text returned by the owner's getMongoShellCommand to the clipboard when its control
 * is selected.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.ClipboardUtils;

class CopyQueryListener extends SelectionAdapter {

    final QueryComposite owner;

    CopyQueryListener(QueryComposite owner) {
        this.owner = owner;
    }

    @Override public void widgetSelected(SelectionEvent event) {
        ClipboardUtils.copyToClipboard(owner.getMongoShellCommand());
    }

}
