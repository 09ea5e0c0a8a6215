package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

/**
 * Synchronizes every visible difference from the source to the target.
 */
class SyncAllToTargetListener extends SelectionAdapter {
    final SyncViewContainer owner;

    SyncAllToTargetListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // SOURCE is the side copied from; the listener's name gives the destination.
        this.owner.syncAll(DiffSide.SOURCE);
    }
}
