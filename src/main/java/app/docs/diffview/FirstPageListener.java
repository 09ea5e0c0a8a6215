/*
 * Jumps to the first page by reloading the owner's documents from offset zero with the current
 * page size.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// 翻页
class FirstPageListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    FirstPageListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.loadDocuments(0, this.owner.pageSize);
    }
}
