package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

/**
 * Copies the items selected in the target tree to the source.
 */
class SyncSelectedToSourceListener extends SelectionAdapter {
    final SyncViewContainer owner;

    SyncSelectedToSourceListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // The side passed is the one whose selection is read, so the copy lands on the source.
        this.owner.copySelectedItems(DiffSide.TARGET);
    }
}
