/*
 * On each selection, opens a new sync documents dialog parented to the owner's shell; nothing is
 * taken from the event.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.comparison.SyncDocumentsDialog;

// 比对 dialog
class OpenDialogListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    OpenDialogListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        new SyncDocumentsDialog(this.owner.getShell()).open();
    }
}
