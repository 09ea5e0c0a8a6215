/*
 * Context-menu action that marks every column visible in the shared view state, then reloads the
 * container so the table is rebuilt with them.
 */
package t3.utils.docsview.tableview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.DocsTableViewState;

class ShowAllColumnsListener extends SelectionAdapter {

    final DocsTableViewState state;
    final TableContextMenuListener owner;
    ShowAllColumnsListener(TableContextMenuListener owner, DocsTableViewState state) {
        this.owner = owner;
        this.state = state;
    }
    @Override
    public void widgetSelected(SelectionEvent evt) {
        state.showAllColumns();
        owner.view.container.reload();
    }

}
