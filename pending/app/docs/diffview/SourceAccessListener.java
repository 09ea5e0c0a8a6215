/*
 * Forwards any selection on its widget to the owning container's cancelDocument for the source
 * side, without reading the event.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class SourceAccessListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    SourceAccessListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.cancelDocument(DiffSide.SOURCE);
    }
}
