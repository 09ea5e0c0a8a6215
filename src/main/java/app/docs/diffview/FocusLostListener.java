/*
 * When its widget loses focus, stores a freshly parsed page size without reloading, so the next
 * page load uses it.
 */
package app.docs.diffview;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

// 失去焦点
class FocusLostListener
    extends FocusAdapter {

    final SyncViewContainer owner;

    FocusLostListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent event) {
        this.owner.pageSize = this.owner.parsePageSize();
    }
}
