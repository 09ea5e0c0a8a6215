package t3.utils.docsview.tableview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSelectionListener extends SelectionAdapter {

    final TableContextMenuListener owner;
    RefreshSelectionListener(TableContextMenuListener owner) {
        this.owner=owner;
    }
    @Override
    public void widgetSelected(SelectionEvent evt) {
        // Toggles the selected column's visibility; it does not reload the view.
        owner.view.toggleSelectedColumnVisibility();
    }

}
