package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

/**
 * Copies the items selected in the source tree to the target.
 */
class SyncSelectedToTargetListener extends SelectionAdapter {
    final SyncViewContainer owner;

    SyncSelectedToTargetListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // The side passed is the one whose selection is read, so the copy lands on the target.
        this.owner.copySelectedItems(DiffSide.SOURCE);
    }
}
