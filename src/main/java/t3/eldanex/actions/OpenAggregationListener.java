package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the aggregation editor on the selected collection or view.
 */
class OpenAggregationListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenAggregationListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // The view takes the target collection or view from its tree selection.
        view.openAggregationTab();
    }
}
