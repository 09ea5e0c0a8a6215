/*
 * Comparison service bound to the main window. It supplies the window controller's current
 * connection manager and a fixed reference-counting connection source. On start it opens one
 * result view per comparison in a set, each as a closable tab in the window's tab folder. Stopping
 * reapplies the roles menu to the window's shell.
 */
package t3.eldanex.actions;

import t3.config.ComparisonConfig;
import app.comparison.ComparisonResultView;
import app.comparison.ComparisonService;
import app.comparison.ComparisonSet;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ConnectionRefCounter;
import t3.utils.telemetry.Telemetry;
import t3.utils.ui.widgets.TabPane;
import t3.utils.ui.widgets.TabPaneItem;

class ComparisonTabsHost extends ComparisonService {
    ComparisonTabsHost(AppWindow window, ConnectionRefCounter connectionrefcounter) {
        super();
        this.window = window;
        manager = connectionrefcounter;
    }

    @Override
    public ConnectionManager2 getConnectionManager() {
        return window.controller.getConnection();
    }

    @Override
    public ConnectionRefCounter getConnectionSource() {
        return manager;
    }

    @Override
    public void start(ComparisonSet comparisonset) {
        // A null set is ignored, so nothing is logged and no tab opens.
        if (comparisonset == null)
            return;
        Telemetry.INSTANCE.logRanComparisonInDataCompareAndSync(comparisonset);
        // One closable result tab per comparison in the set
        java.util.Iterator iterator = comparisonset.getComparisons().iterator();
        do {
            if (!iterator.hasNext())
                break;
            final ComparisonConfig item = (ComparisonConfig) iterator.next();
            TabPane tabPane = window.tabFolder.getTabPane();
            ComparisonResultView comparisonResultView = new ComparisonResultView(tabPane, item, comparisonset.getFullName(), comparisonset.getLeftConnection(), comparisonset.getRightConnection(), this);
            TabPaneItem tabItem = window.tabFolder.createItem(tabPane, 0);
            tabItem.setShowClose(true);
            // The title joins the source and target collection names with an arrow, so orders and
            // orders_copy give orders→orders_copy.
            tabItem.setText((new StringBuilder()).append(item.getSource().getCollectionName()).append("→").append(item.getTarget().getCollectionName()).toString());
            tabItem.setControl(comparisonResultView);
            // Each tab is shown as soon as it is created, so after the loop the last comparison of
            // the set is the visible one.
            window.tabFolder.showItem(tabItem);
        } while (true);
    }

    @Override
    public void stop() {
        window.applyRolesMenu(window.getShell());
    }

    final ConnectionRefCounter manager;
    final AppWindow window;
}
