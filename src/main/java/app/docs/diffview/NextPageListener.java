/*
 * Loads the next page, starting after the source documents now shown: offset 50 with 50 documents
 * loaded gives offset 100.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// 翻页
class NextPageListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    NextPageListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.loadDocuments(this.owner.pageOffset + this.owner.sourceDocs.size(), this.owner.pageSize);
    }
}
