package t3.utils.pagedtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Installed on SWT.EraseItem for the table.
 */
class DetailMaskListener implements Listener {
    final SwtTableView owner;

    DetailMaskListener(SwtTableView owner) {
        this.owner = owner;
    }

    @Override
    public void handleEvent(Event event) {
        // clear the hot (hover) state before the item is erased
        event.detail &= ~SWT.HOT;
    }
}
