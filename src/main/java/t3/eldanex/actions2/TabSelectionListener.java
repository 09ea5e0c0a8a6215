/*
 * Keeps the owner's toolbar in step with the tab folder: each selected CTabItem is passed to
 * updateToolbarState, and events for other item types are ignored.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TabSelectionListener extends SelectionAdapter {

    final AggregationComposite owner;

    TabSelectionListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        if (e.item instanceof CTabItem) {
            owner.updateToolbarState((CTabItem) e.item);
        }
    }
}
