/*
 * Hands any selection on its widget to the owner's refresh, without reading the event.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// 刷新列表
class RefreshListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    RefreshListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.refresh();
    }
}
