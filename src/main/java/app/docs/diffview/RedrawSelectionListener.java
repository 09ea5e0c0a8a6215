/*
 * Redraws the owner's gap panel on any selection, so the connector lines are painted again.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// 重绘
class RedrawSelectionListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    RedrawSelectionListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.gapPanel.redraw();
    }
}
