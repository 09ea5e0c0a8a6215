/*
 * Steps back one page and does nothing at offset zero; the new offset is clamped at zero, so
 * offset 30 with page size 50 loads from 0.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// 翻页
class PreviousPageListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    PreviousPageListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        if (this.owner.pageOffset == 0) {
            return;
        }
        int offset = Math.max(0, this.owner.pageOffset - this.owner.pageSize);
        this.owner.loadDocuments(offset, this.owner.pageSize);
    }
}
