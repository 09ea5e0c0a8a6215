/*
 * Forwards any selection on its widget to the owner's selectSide for the target side, without
 * reading the event.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class TargetSelectListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    TargetSelectListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.selectSide(DiffSide.TARGET);
    }
}
