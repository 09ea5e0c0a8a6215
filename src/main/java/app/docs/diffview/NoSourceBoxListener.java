/*
 * Any selection on its widget makes the owner recompute the visible diff states through
 * applyVisibleStates; the event is not read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NoSourceBoxListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    NoSourceBoxListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.applyVisibleStates();
    }
}
