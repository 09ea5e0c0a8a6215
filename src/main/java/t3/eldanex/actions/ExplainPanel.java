/*
 * Document list view that fills the Explain tab of a query result panel and keeps a back-reference
 * to that panel, which its Refresh View menu item uses. Shown results are fully expanded in the
 * tree. Switching between tree, table and JSON modes is refused while the view is busy. When the
 * view is created with a task still attached and its shell active, that task is cancelled and the
 * view updated.
 */
package t3.eldanex.actions;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.pmw.tinylog.Logger;

import app.utils.docsview.ColumnOptions;
import app.utils.docsview.DocumentListView;
import app.utils.docsview.ViewKind;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.query.ActionHost;
import t3.utils.executable.ViewType;
import t3.utils.swt.SwtUtils;

class ExplainPanel extends DocumentListView {

    final QueryResultPanel resultPanel;

    ExplainPanel(QueryResultPanel resultPanel, Composite parent, ActionHost operations, ViewType settings, boolean paged) {
        super(parent, operations, settings, paged);
        this.resultPanel = resultPanel;
    }

    @Override
    public void showDocuments(List results) {
        super.showDocuments(results);
        // Runs after super.showDocuments so the expansion applies to the nodes just loaded.
        resultsController.getTreeView().getTreeViewer().expandAll();
    }

    @Override
    protected void onViewCreated() {
        if (getTaskView() != null) {

            // Ignore if the shell is not active
            if (!SwtUtils.isActive(getShell())) {
                return;
            }

            Logger.debug("Cancelling explain task " + getTaskView());
            // onUpdate follows the cancel so the view reflects that the task was dropped.
            operations.cancelTask(getTaskView());
            onUpdate();
        }
    }

    @Override
    public boolean isTreeMode() {
        // Returning false while busy tells the caller the mode did not change; the controller and
        // the selected view kind stay as they were.
        if (busy) return false;
        resultsController.showTreeView();
        selectViewTypeEnum(ViewKind.TREE);
        return true;
    }

    @Override
    public boolean isTableMode() {
        if (busy) return false;
        resultsController.showTableView();
        selectViewTypeEnum(ViewKind.TABLE);
        return true;
    }

    @Override
    public boolean isJsonMode() {
        if (busy) return false;
        resultsController.showJsonView();
        selectViewTypeEnum(ViewKind.JSON);
        return true;
    }

    @Override
    protected void populateMenu(final Menu parentMenu, final ColumnOptions dp) {

        // Menu items in view menu
        super.populateMenu(parentMenu, dp);
        new MenuItem(parentMenu, SWT.SEPARATOR);

        // Refresh view
        MenuItem item = new AcceleratorMenuItem(parentMenu, SWT.PUSH);
        item.setText("Refresh View");
        // MOD1 is Ctrl on most platforms and Command on macOS.
        item.setAccelerator(SWT.MOD1|'R');
        item.setImage(blankImage);
        // The item is always added, but its enabled state comes from the column options passed in.
        item.setEnabled(dp.isRefreshEnabled());
        item.addSelectionListener(new RefreshMenuListener(this));
    }
}
