/*
 * Forwards any selection on its widget to the owner's selectSide for the source side, without
 * reading the event.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

// 源文档选择监听
class SourceSelectListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    SourceSelectListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.selectSide(DiffSide.SOURCE);
    }
}
