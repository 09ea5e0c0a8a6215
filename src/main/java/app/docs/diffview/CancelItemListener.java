/*
 * Cancels the owner's running operation on selection, unless the selected widget's data equals the
 * string "exited", in which case the event is ignored.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CancelItemListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    CancelItemListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        if ("exited".equals(event.widget.getData())) {
            return;
        } else {
            this.owner.cancelOperation();
            return;
        }
    }
}
