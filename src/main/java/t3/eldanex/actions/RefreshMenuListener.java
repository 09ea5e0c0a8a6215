/*
 * Refresh View item of the explain panel; it reaches the owning result panel through the panel's
 * back-reference and refreshes it.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshMenuListener extends SelectionAdapter {
    final ExplainPanel explainPanel;

    RefreshMenuListener(ExplainPanel explainPanel) {
        this.explainPanel = explainPanel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        explainPanel.resultPanel.refresh();
    }
}
