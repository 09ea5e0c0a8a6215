/*
 * Context-menu action that asks the owning menu's table view to toggle visibility of the currently
 * selected column.
 */
package t3.utils.docsview.tableview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleColumnVisibilityListener extends SelectionAdapter {

    final TableContextMenuListener owner;
    ToggleColumnVisibilityListener(TableContextMenuListener owner) {
        this.owner=owner;
    }
    @Override
    public void widgetSelected(SelectionEvent evt) {
        owner.view.toggleSelectedColumnVisibility();
    }

}
