/*
 * Updates the owner's page size from the combo and reloads documents at the current offset.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.Platform;

// 下拉框翻页
class SelectionChangeListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    // Windows 下跳过第一次选择事件
    boolean skipNextSelect;

    SelectionChangeListener(SyncViewContainer owner) {
        this.skipNextSelect = Platform.isWindows();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // A negative selection index means no entry is chosen, so the old page size is kept.
        if (owner.pageSizeCombo.getSelectionIndex() >= 0) {
            owner.pageSize = owner.parsePageSize();
        }
        // The skipped first event still updates the page size but does not reload.
        if (skipNextSelect) {
            skipNextSelect = false;
            return;
        } else {
            owner.loadDocuments(owner.pageOffset, owner.pageSize);
            return;
        }
    }
}
