/*
 * Runs the result panel's explain query whenever a tab selection leaves the Explain tab selected;
 * the panel itself returns early when the query code is unchanged since the last explain.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExplainTabSelectionListener extends SelectionAdapter {
    final QueryResultPanel panel;

    ExplainTabSelectionListener(QueryResultPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        if (panel.isExplainTabSelected()) {
            panel.runExplain();
        }
    }
}
