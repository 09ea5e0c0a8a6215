package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

/**
 * Synchronizes every visible difference from the target to the source.
 */
class SyncAllToSourceListener extends SelectionAdapter {
    final SyncViewContainer owner;

    SyncAllToSourceListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // TARGET is the side copied from; the listener's name gives the destination.
        this.owner.syncAll(DiffSide.TARGET);
    }
}
